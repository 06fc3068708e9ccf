/*
 * Builds a dialog that lets the user pick one picture from an array of drawable resource ids and
 * reports the choice through IProfileSelector. One shared click listener handles both the pictures
 * and the OK view. For pictures it tracks the single selected one, and for OK it passes that
 * picture's resource id to the selector. The dialog is returned without being shown, so the caller
 * must show it.
 */
package com.vallevel.corner.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.vallevel.kickon.airtel.R;

public class ProfileSelectorDialogWidget {

    public interface IProfileSelector {
        void onPictureSelected(int a_ProfileImageId);
    }

    /**
     * With a null or empty array the table stays empty, and OK then does nothing because no
     * picture can be selected.
     */
    public static Dialog createProfilePictureDialog(Activity context,
            int[] a_profilePictures, IProfileSelector a_ProfileSelector) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.profile_image_selection_layout, null);
        Dialog dialog = new Dialog(context, R.style.Dialog);

        dialog.setContentView(v);
        TableLayout tableLayout = (TableLayout) v
                .findViewById(R.id.profile_selector_table);
        WidgetOnClickListener clickListener = new WidgetOnClickListener(
                a_ProfileSelector);

        v.findViewById(R.id.ok_textview).setOnClickListener(clickListener);

        if (a_profilePictures != null && a_profilePictures.length > 0) {
            int count = 0;
            // Initial values of j and i used to display proper number of
            // columns(3,2,1)
            for (int i = 3; i > 0; i--) {
                TableRow tableRow = new TableRow(context);
                for (int j = 0; j < i; j++) {
                    if (count < a_profilePictures.length) {
                        View view = context.getLayoutInflater()
                                .inflate(R.layout.profile_picture_table_item,
                                        null);
                        TableRow.LayoutParams rlp = new TableRow.LayoutParams(
                                TableRow.LayoutParams.WRAP_CONTENT,
                                TableRow.LayoutParams.WRAP_CONTENT);

                        ImageView imageView = (ImageView) view
                                .findViewById(R.id.profile_picture);
                        imageView.setImageDrawable(context.getResources()
                                .getDrawable(a_profilePictures[count]));
                        // The tag keeps the resource id so the OK handler can read it back from
                        // the selected view.
                        imageView.setTag(a_profilePictures[count]);
                        imageView.setOnClickListener(clickListener);
                        rlp.setMargins(0, 0, 0, 0);
                        tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
                        tableRow.addView(view, rlp);
                        ++count;
                    }
                }
                tableLayout.addView(tableRow);
            }
        }

        return dialog;
    }

    private static class WidgetOnClickListener implements View.OnClickListener {

        // This is to make sure any time only one image is selected.

        private ImageView previousSelectedView;

        private IProfileSelector profileSelector;

        public WidgetOnClickListener(IProfileSelector a_ProfileSelector) {
            profileSelector = a_ProfileSelector;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.ok_textview: {
                // OK reports only once a picture has been chosen; nothing here dismisses the
                // dialog.
                if (profileSelector != null && previousSelectedView != null) {
                    Integer integer = (Integer) previousSelectedView.getTag();
                    profileSelector.onPictureSelected(integer);
                }
                break;
            }
            default: {
                // Any other click comes from a picture view, so the cast holds; the old selection
                // is cleared before the new one is marked, which keeps at most one picture
                // selected.
                if (previousSelectedView != null) {
                    previousSelectedView.setSelected(false);
                }
                ImageView imageView = (ImageView)v;
                imageView.setSelected(true);
                previousSelectedView = imageView;
                break;
            }
            }

        }

    }

}
