package alvoVan.max.project.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinevo.sns.app.common.ChatUtils;

final class ScreenReceiver extends BroadcastReceiver
{
    private IMService service;
	public ScreenReceiver(IMService service)
	{
		super();
		this.service = service;
	}
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_SCREEN_OFF))
        {
            // The values are saved even when not authenticated, so screen-on restores whatever was
            // current at screen-off.
            this.savedPriority = service.connection.getPriority();
            this.savedAwayMessage = service.connection.getStatusMessage();
            if (service.connection.isAuthenticated())
            {
            	// Away uses priority 300 and the stored away message, defaulting to "Away".
            	service.connection.changeStatus(
                    300,
                    this.service.preferences.getString("settings_away_message", "Away"),
                    ChatUtils.initHttp()
                );
            }
        }
        else if (action.equals(Intent.ACTION_SCREEN_ON))
        {
            if (service.connection.isAuthenticated())
            {
            	// Before any screen-off these are still 0 and null.
            	service.connection.changeStatus(this.savedPriority, this.savedAwayMessage, ChatUtils.initHttp());
            }
        }
    }
    private String savedAwayMessage;
    private int savedPriority;
}
