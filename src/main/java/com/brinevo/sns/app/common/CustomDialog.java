/*
 * A dialog built from one inflated layout with a title, content text, progress bar, percent label,
 * optional list and two buttons; DialogFactory constructs it, switches off the parts it doesn't
 * need, then calls show(). Views are found once in the constructor and the layout becomes the
 * content view in onCreate, so the setters work before show().
 */
package com.brinevo.sns.app.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinevo.sns.app.R;

public final class CustomDialog extends Dialog {
    private View root;
    
    private Button leftButton;
    private Button rightButton;
    
    private TextView percentText;
    
    private TextView contentText;
    
    private LinearLayout buttonLayout;
    
    private TextView titleText;
    
    private LinearLayout titleLayout;
    
    private ProgressBar progressBar;
    
    private LinearLayout leftLayout;
    
    private LinearLayout rightLayout;
    
    private ListView listView;
    
    private CustomDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        // Inflated without a parent; setContentView in onCreate attaches it to the dialog window.
        root = LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout, null);
        
        leftButton = (Button) root.findViewById(R.id.leftButton);
        rightButton = (Button) root.findViewById(R.id.rightButton);
        percentText = (TextView) root.findViewById(R.id.percent);
        contentText = (TextView) root.findViewById(R.id.content);
        buttonLayout = (LinearLayout) root.findViewById(R.id.buttonLayout);
        titleText = (TextView) root.findViewById(R.id.title);
        titleLayout = (LinearLayout) root.findViewById(R.id.titleLayout);
        progressBar = (ProgressBar) root.findViewById(R.id.progress);
        leftLayout = (LinearLayout) root.findViewById(R.id.leftLayout);
        rightLayout = (LinearLayout) root.findViewById(R.id.rightLayout);
        listView = (ListView) root.findViewById(R.id.dialog_list);
    }
    
    /**
     * The byte argument is ignored; this public constructor only reaches the private one.
     */
    public CustomDialog(Context context, byte b) {
        this(context);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(root);
    }
    
    public void removeLeftButton() {
        // Removing the left layout drops that button from the row, unlike hideButtons, which hides
        // the whole row.
        buttonLayout.removeView(leftLayout);
    }
    
    public void setPercent(int percent) {
        // For example, 45 is shown as "45%".
        percentText.setText(percent + "%");
    }
    
    public void setLeftButtonListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }
    
    public void setTitleText(String titleStr) {
        titleText.setText(titleStr);
    }
    
    public void removeRightButton() {
        buttonLayout.removeView(rightLayout);
    }
    
    public void setRightButtonListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
    
    public void setContentText(String contentStr) {
        // The text is parsed as HTML, so tags such as <br> or <b> take effect and a literal "<" or
        // "&" must be escaped.
        contentText.setText(Html.fromHtml(contentStr));
    }
    
    public void hideButtons() {
        buttonLayout.setVisibility(View.GONE);
    }
    
    public void setLeftButtonText(String leftStr) {
        leftButton.setText(leftStr);
    }
    
    public void hidePercent() {
        percentText.setVisibility(View.GONE);
    }
    
    public void setRightButtonText(String rightStr) {
        rightButton.setText(rightStr);
    }
    
    public void hideTitle() {
        titleText.setVisibility(View.GONE);
        // The cast holds only while titleLayout sits in a LinearLayout; the title strip shrinks to
        // 2 pixels rather than vanishing.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        lp.height = 2;
        titleLayout.setLayoutParams(lp);
    }
    
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }
    
    public ListView showListView() {
        contentText.setVisibility(View.GONE);
        // The list takes the place of the content text; the caller sets its adapter and click
        // listener.
        listView.setVisibility(View.VISIBLE);
        return listView;
    }
}
