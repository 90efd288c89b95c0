/*
 * Builds and shows the app's CustomDialog variants: a button-less message dialog, a dialog with up
 * to two handler-backed buttons, and two list dialogs fed by an ArrayList or a String array. Each
 * method configures the dialog before show() and returns it even when showing fails; a
 * BadTokenException, raised when the context's window can no longer host a dialog, is printed and
 * swallowed.
 */
package com.brinevo.sns.app.common;

import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.ArrayList;

public final class DialogFactory {

    public static CustomDialog createMessageDialog(final Context context,
            boolean originalStyle, String contentMessage) {
        CustomDialog dialog = new CustomDialog(context, (byte) 0);
        dialog.setContentText(contentMessage);
        // With originalStyle false the percent label is hidden, but the progress bar stays
        // visible.
        if (!originalStyle) {
            dialog.hidePercent();
        }
        dialog.hideTitle();
        dialog.hideButtons();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        return dialog;
    }
    
    public static CustomDialog createButtonDialog(final Context context, 
            final Handler handler, String titleText, String contentText, String leftButtonTxt, 
            String rightButtonTxt, int leftButtonWhat, int rightButtonWhat, Object data) {
        CustomDialog dialog = new CustomDialog(context, (byte) 0);
        dialog.hideProgress();
        dialog.hidePercent();
        dialog.setContentText(contentText);
        
        // A null or empty title or button text leaves the layout's default text in place.
        if(titleText != null && !"".equals(titleText)) {
            dialog.setTitleText(titleText);
        }
        
        if(leftButtonTxt != null && !"".equals(leftButtonTxt)) {
            dialog.setLeftButtonText(leftButtonTxt);
        }
        
        if(rightButtonTxt != null && !"".equals(rightButtonTxt)) {
            dialog.setRightButtonText(rightButtonTxt);
        }
        
        // -1 marks a missing button; the row is hidden only when the handler is null and both
        // codes are -1, while a non-null handler with both -1 removes each button's layout
        // instead.
        if(handler == null && leftButtonWhat == -1 && rightButtonWhat == -1) {
            dialog.hideButtons();
        } else {
            // The left listener also carries data, while the right listener gets only the dialog,
            // handler and what code.
            if(leftButtonWhat != -1)
                dialog.setLeftButtonListener(new DialogMessageListener(dialog, handler, leftButtonWhat, data));
            else
                dialog.removeLeftButton();
            if(rightButtonWhat != -1)
                dialog.setRightButtonListener(new DialogButtonListener(dialog, handler, rightButtonWhat));
            else
                dialog.removeRightButton();
        }
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        return dialog;
    }
    
    public static CustomDialog createListDialog(final Context context, final Handler handler, 
            String titleText, ArrayList data, int itemWhat, Object extra) {
        CustomDialog dialog = new CustomDialog(context, (byte) 0);
        dialog.hideButtons();
        dialog.hideProgress();
        dialog.hidePercent();
        
        if(titleText != null && !"".equals(titleText)) {
            dialog.setTitleText(titleText);
        }
        
        ListView listView = dialog.showListView();
        
        // Each item in data must be a CharSequence, since ListAdapter casts items to one when
        // drawing rows.
        ListAdapter adapter = new ListAdapter(context, data);
        listView.setAdapter(adapter);
        
        // Clicks go to ItemClickWithDataListener with the handler, itemWhat, extra and the dialog.
        listView.setOnItemClickListener(new ItemClickWithDataListener(handler,itemWhat, extra, dialog));
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        return dialog;
    }
    
    public static CustomDialog createStringArrayDialog(
            final Context context, final Handler handler, String titleText, String[] data) {
        CustomDialog dialog = new CustomDialog(context, (byte) 0);
        dialog.hideButtons();
        dialog.hideProgress();
        dialog.hidePercent();
        
        if(titleText != null && !"".equals(titleText)) {
            dialog.setTitleText(titleText);
        }
        
        ListView listView = dialog.showListView();
        
        // The byte argument picks ListAdapter's String[] constructor, which copies the array into
        // a list.
        ListAdapter adapter = new ListAdapter(context, data, (byte) 0);
        listView.setAdapter(adapter);
        
        // Unlike createListDialog, the item listener gets no what code or extra data, only the
        // handler and the dialog.
        listView.setOnItemClickListener(new ItemClickListener(handler, dialog));
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        return dialog;
    }
}
