/*
 * A two-button confirmation dialog whose style, layout and view ids all come from
 * SoxanResourceMap. The constructor inflates the layout and binds the views, so the setters can be
 * called right after construction. A click on either button runs its optional listener and then
 * closes the dialog.
 */
package com.meltezo.game.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltezo.game.sdk.lib.SoxanResourceMap;

public class SysDialog extends Dialog implements View.OnClickListener {

	private Button btnConfirm,btnCancel;
	private TextView tvMessage;
	private View.OnClickListener onConfirmClickListener,onCancelClickListener;
	
	public Context context;
	public SysDialog(Context context) {
		super(context, SoxanResourceMap.getStyle_myDialog());
		this.context=context;
		setContentView(SoxanResourceMap.getLayout_wanke_sys_dialog());
		bindView();
	}
	
	private void bindView(){
		btnConfirm = (Button) findViewById(SoxanResourceMap.getId_btn_confirm());
		btnConfirm.setOnClickListener(this);
		btnCancel = (Button) findViewById(SoxanResourceMap.getId_btn_cancel());
		btnCancel.setOnClickListener(this);
		tvMessage = (TextView) findViewById(SoxanResourceMap.getId_tv_message());
	}
	
	public void setBtnCancelVisibility(int visibility){
		btnCancel.setVisibility(visibility);
	}
	
	public void setOnConfirmClickListener(View.OnClickListener listener){
		this.onConfirmClickListener = listener;
	}
	
	/**
	 * Sets the confirm button's label as well as its callback, while the one-argument form keeps
	 * the layout's label.
	 */
	public void setOnConfirmClickListener(String str,View.OnClickListener listener){
		btnConfirm.setText(str);
		this.onConfirmClickListener = listener;
	}
    
    public void setOnCancelClickListener(String str,View.OnClickListener listener){
    	btnCancel.setText(str);
		this.onCancelClickListener = listener;
	}
    
    public void setOnCancelClickListener(View.OnClickListener listener){
		this.onCancelClickListener = listener;
	}
	
	/**
	 * The message is parsed as HTML, so tags in it are rendered and a literal '<' or '&' is read
	 * as markup.
	 */
	public void setMessage(String message){
		tvMessage.setText(Html.fromHtml(message));
	}
	
	@Override
	public void onClick(View v) {
		// Buttons are told apart by resource id, and the listener runs before dismiss is called.
		if(v.getId() == SoxanResourceMap.getId_btn_confirm()){
			if(this.onConfirmClickListener!=null){
				this.onConfirmClickListener.onClick(v);
			}
			this.dismiss();

		} else if(v.getId() == SoxanResourceMap.getId_btn_cancel()){
			if(this.onCancelClickListener!=null){
				this.onCancelClickListener.onClick(v);
			}
			this.dismiss();
		}
	}
	
}
