/*
 * Shows a list of prediction questions, each with its options as radio buttons built at bind time.
 * getView clears the row's RadioGroup, then adds one button per option in list order. That order
 * lets the change listener map a checked button's child index back to the matching option. A
 * selection is passed to IPredictionSelectedListener with the row position, question id, option
 * id, option text and question text. setOptionsEnabled controls whether buttons built from then on
 * can be tapped.
 */
package com.vallevel.corner.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vallevel.corner.model.QuestionnaireDto;
import com.vallevel.corner.model.QuestionnaireOptionsDto;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

import java.util.List;

public class PwQuestionnaireAdapter extends BaseAdapter
{
    private static final String TAG = "PwQuestionnaireAdapter - ";

    private List<QuestionnaireDto>      mQuestionnaireItems;
    private Activity                        mContext = null;
    private IPredictionSelectedListener     mPredictionSelectedListener = null;
    /**
     * Read only when buttons are built, so a change shows on rows bound after it.
     */
    private boolean                         isOptionEnabled = true;

    public PwQuestionnaireAdapter(Activity a_Context, List<QuestionnaireDto> a_QuestionnaireItems, IPredictionSelectedListener a_PredictionSelectedListener)
    {
        mContext                    = a_Context;
        mQuestionnaireItems         = a_QuestionnaireItems;
        mPredictionSelectedListener = a_PredictionSelectedListener;
    }

    public void setItem(List<QuestionnaireDto> a_QuestionnaireItems)
    {
        mQuestionnaireItems = a_QuestionnaireItems;
    }

    public void setOptionsEnabled(boolean a_isOptionEnabled)
    {
        isOptionEnabled = a_isOptionEnabled;
    }

    @Override
    public int getCount()
    {
        return mQuestionnaireItems != null ? mQuestionnaireItems.size() : 0;
    }

    @Override
    public QuestionnaireDto getItem(int position)
    {
        return mQuestionnaireItems != null ? mQuestionnaireItems.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View a_ConvertView, android.view.ViewGroup a_Parent)
    {
        ViewHolder viewHolder = null;

        if (a_ConvertView == null)
        {
            a_ConvertView   = mContext.getLayoutInflater().inflate(R.layout.pw_questionaire_list_item, null);
            viewHolder      = new ViewHolder();
            viewHolder.questionLabel        = (TextView) a_ConvertView.findViewById(R.id.pw_question_header_label);
            viewHolder.answerOptionGroup    = (RadioGroup) a_ConvertView.findViewById(R.id.pw_radioGroup);
            a_ConvertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) a_ConvertView.getTag();
        }

        QuestionnaireDto pwQuestionnaireItem  = getItem(position);

        // Clearing the check first lets the old listener see a -1 id, which finds no button and is
        // ignored. removeAllViews then leaves the group holding only this item's buttons, which
        // the index mapping depends on.
        viewHolder.answerOptionGroup.clearCheck();
        viewHolder.answerOptionGroup.removeAllViews();

        if (pwQuestionnaireItem != null && viewHolder != null)
        {
            viewHolder.questionLabel.setText(pwQuestionnaireItem.getqText());

            if (pwQuestionnaireItem.getOptions() != null && pwQuestionnaireItem.getOptions().size() > 0)
            {
                // Set before the buttons are added. RadioGroup reports a child checked after being
                // added, so a preselected option is also passed to the listener while the row is
                // bound.
                viewHolder.answerOptionGroup.setOnCheckedChangeListener(new PredictionCheckChangeListener(position, pwQuestionnaireItem));

                for (QuestionnaireOptionsDto answerChoices : pwQuestionnaireItem.getOptions())
                {
                    RadioButton rb = new RadioButton(mContext);
                    rb.setTextColor(mContext.getResources().getColor(R.color.black_54_opacity));
                    rb.setTypeface(Configuration.getFont(mContext, "Roboto-Regular.ttf"));
                    // FILL_PARENT is the same value as MATCH_PARENT, so each option spans the
                    // group's width.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    rb.setButtonDrawable(R.drawable.corner_radio_button);
                    rb.setBackgroundResource(R.drawable.answer_option_background);
                    rb.setPadding(dpToPx(20), dpToPx(5), dpToPx(20), dpToPx(5));
                    viewHolder.answerOptionGroup.addView(rb, layoutParams);
                    rb.setText(answerChoices.getText());
                    rb.setEnabled(isOptionEnabled);
                    // Restores the option's stored selection, since the buttons are rebuilt on
                    // every bind.
                    rb.setChecked(answerChoices.isSelected());
                }
            }
        }

        return a_ConvertView;
    }

    /**
     * Scales by the screen's horizontal physical dpi over 160. For example, with xdpi 320, 20 dp
     * becomes round(20 × 2) = 40 px.
     */
    public int dpToPx(float dp) {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Bound to one row's position and question, so a recycled row gets a fresh listener on each
     * bind.
     */
    private class PredictionCheckChangeListener implements RadioGroup.OnCheckedChangeListener
    {
        private int                 mRadioGroupPosition;
        private QuestionnaireDto    mQuestion = null;

        public PredictionCheckChangeListener(int a_radioGroupPosition, QuestionnaireDto question)
        {
            mRadioGroupPosition = a_radioGroupPosition;
            mQuestion           = question;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            RadioButton     checkedRadioButton = (RadioButton) group.findViewById(checkedId);

            if (checkedRadioButton != null)
            {
                // The child index equals the option index because buttons are added in the same
                // order as getOptions.
                int     idx = group.indexOfChild(checkedRadioButton);

                if (mQuestion != null)
                {
                    String questionId = mQuestion.getQid();
                    List<QuestionnaireOptionsDto>       choices = mQuestion.getOptions();

                    // Skips an index past the end of the options, so a changed option list never
                    // causes an out-of-bounds read.
                    if (choices != null && !choices.isEmpty() && idx < choices.size())
                    {
                        QuestionnaireOptionsDto     questionnaireOptionsDto = choices.get(idx);
                        if (questionnaireOptionsDto != null)
                        {
                            String      sId             = questionnaireOptionsDto.getId();
                            if (mPredictionSelectedListener != null) mPredictionSelectedListener.onPredictionSelected(mRadioGroupPosition, questionId, sId, checkedRadioButton.getText().toString(), mQuestion.getqText());
                        }
                    }
                }
            }
        }

    }

    /**
     * Receives each chosen answer together with the list position it came from.
     */
    public interface IPredictionSelectedListener
    {
        void    onPredictionSelected(final int a_RadioGroupPosition, final String a_QuestionId, final String a_QuestionOptionId, final String a_SelectedText, final String a_QuestionText);
    }

    private class ViewHolder
    {
        public TextView             questionLabel;
        public RadioGroup           answerOptionGroup;
        public int                  selectedOption          = 0;
    }
}
