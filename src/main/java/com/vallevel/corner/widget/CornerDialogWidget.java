/*
 * Builds Dialogs in the Dialog style from one of two layouts: an error layout with an optional
 * image and separate one-button and two-button rows, or an info layout whose two buttons share one
 * row. The caller picks one button or two only by whether the negative text is empty. Each button
 * tells the optional DialogListener which button was pressed and then cancels the dialog. Because
 * of that, the supplied OnCancelListener runs after a button tap as well as on a user cancel. The
 * dialog is returned unshown, so the caller must call show on it.
 */
package com.vallevel.corner.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.kickon.airtel.R;

public class CornerDialogWidget
{

   /**
    * Same parameter list as the static createDialogWithTwoOptions below, but returning nothing.
    */
   public interface IErrorDialog
   {
      void createDialogWithTwoOptions(Context context,
         int a_imageId, CharSequence title,
         String a_description, String a_PositiveButtontext,
         String a_NegativeButtonText,
         DialogListener dialogListener, DialogInterface.OnCancelListener onCancleListener,
         boolean cancelable);
   }

   public static Dialog createDialogWithTwoOptions(
      Context context,
      int a_imageId, CharSequence title,
      String a_description, String a_PositiveButtontext,
      String a_NegativeButtonText,
      final DialogListener dialogListener,
      DialogInterface.OnCancelListener onCancleListener, boolean cancelable)
   {
      View dialogView = LayoutInflater.from(context).inflate(R.layout.corner_error_dialog, null);
      Button a_positiveButton  = null;
      final Dialog dialog = new Dialog(context, R.style.Dialog);

      dialog.setContentView(dialogView);

      // Empty or null negative text, e.g. positive "OK" with negative "", selects the one-button
      // row; otherwise the two-button row is shown and its own positive button id is used.
      if (TextUtils.isEmpty(a_NegativeButtonText))
      {
         dialogView.findViewById(R.id.one_button_layout).setVisibility(View.VISIBLE);
         dialogView.findViewById(R.id.two_button_layout).setVisibility(View.GONE);
         a_positiveButton = (Button) dialogView.findViewById(R.id.one_positive_button);
      }
      else
      {
         dialogView.findViewById(R.id.two_button_layout).setVisibility(View.VISIBLE);
         dialogView.findViewById(R.id.one_button_layout).setVisibility(View.GONE);
         a_positiveButton = (Button) dialogView.findViewById(R.id.positive_button);
         Button a_negativeButton = (Button) dialogView.findViewById(R.id.negative_button);
         a_negativeButton.setText(a_NegativeButtonText);
         a_negativeButton.setOnClickListener(new View.OnClickListener()
         {

            @Override
            public void onClick(View v)
            {
               if (dialogListener != null)
               {
                  // The listener receives R.id.negative_button as the id, so callers can share one
                  // handler and branch on it.
                  dialogListener.onNegativeButtonClicked(R.id.negative_button);
               }
               // cancel rather than dismiss, so onCancleListener also fires after a button tap.
               dialog.cancel();
            }
         });
      }
      a_positiveButton.setText(a_PositiveButtontext);
      a_positiveButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            if (dialogListener != null)
            {
               // The id reported is always R.id.positive_button, even in the one-button row whose
               // view id differs.
               dialogListener.onPositiveButtonClicked(R.id.positive_button);
            }
            dialog.cancel();
         }
      });
      ImageView error_image = (ImageView) dialogView.findViewById(R.id.error_image);
      // -1 hides the image; any other value is used as a drawable resource id for the image
      // background.
      if (a_imageId == -1)
      {
         error_image.setVisibility(View.GONE);
      }
      else
      {
         error_image.setVisibility(View.VISIBLE);
         error_image.setBackgroundResource(a_imageId);
      }
      TextView error_text_1 = (TextView) dialogView.findViewById(R.id.error_text_1);
      error_text_1.setText(title);
      TextView error_text_2 = (TextView) dialogView.findViewById(R.id.error_text_2);
      error_text_2.setText(a_description);

      // cancelable decides whether the user can cancel without a button; the cancel listener is
      // set last and applies to every cancel path above.
      dialog.setCancelable(cancelable);
      dialog.setOnCancelListener(onCancleListener);
      return (dialog);
   }

   /**
    * Info-style variant: no image is shown and a_imageId is not read; both buttons live in one
    * layout and the negative one is hidden or shown instead of swapping rows.
    */
   public static Dialog createInfoDialogWithTwoOptions(
      Context context,
      int a_imageId, CharSequence a_title,
      String a_description, String a_PositiveButtontext,
      String a_NegativeButtonText,
      final DialogListener dialogListener,
      DialogInterface.OnCancelListener onCancleListener, boolean cancelable)
   {
      TextView a_positiveButton = null;
      View dialogView = LayoutInflater.from(context).inflate(R.layout.info_popup_layout, null);
      final Dialog dialog = new Dialog(context, R.style.Dialog);

      dialog.setContentView(dialogView);

      // The positive button stays visible either way; only the negative button depends on whether
      // its text is empty.
      if (TextUtils.isEmpty(a_NegativeButtonText))
      {
         dialogView.findViewById(R.id.positive_button).setVisibility(View.VISIBLE);
         dialogView.findViewById(R.id.negative_button).setVisibility(View.GONE);
         a_positiveButton = (TextView) dialogView.findViewById(R.id.positive_button);

      }
      else
      {
         dialogView.findViewById(R.id.positive_button).setVisibility(View.VISIBLE);
         dialogView.findViewById(R.id.negative_button).setVisibility(View.VISIBLE);
         a_positiveButton = (TextView) dialogView.findViewById(R.id.positive_button);
         TextView a_negativeButton = (TextView) dialogView.findViewById(R.id.negative_button);
         a_negativeButton.setText(a_NegativeButtonText);
         a_negativeButton.setOnClickListener(new View.OnClickListener()
         {

            @Override
            public void onClick(View v)
            {
               if (dialogListener != null)
               {
                  dialogListener.onNegativeButtonClicked(R.id.negative_button);
               }
               // Cancels after notifying, matching the error dialog, so onCancleListener runs here
               // too.
               dialog.cancel();
            }
         });
      }

      a_positiveButton.setText(a_PositiveButtontext);

      a_positiveButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            if (dialogListener != null)
            {
               dialogListener.onPositiveButtonClicked(R.id.positive_button);
            }
            dialog.cancel();
         }
      });

      // Title and description accept null or empty values; they are set after the buttons are
      // wired.
      TextView title = (TextView) dialogView.findViewById(R.id.title_textview);
      title.setText(a_title);

      TextView description = (TextView) dialogView.findViewById(R.id.description_textview);
      description.setText(a_description);

      dialog.setCancelable(cancelable);
      dialog.setOnCancelListener(onCancleListener);

      return (dialog);
   }

   /**
    * Click callbacks that receive the resource id of the pressed button, either
    * R.id.positive_button or R.id.negative_button.
    */
   public interface DialogListener
   {
      void onPositiveButtonClicked(int id);

      void onNegativeButtonClicked(int id);
   }
}
