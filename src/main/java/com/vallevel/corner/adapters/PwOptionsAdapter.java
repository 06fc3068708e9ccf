/*
 * Lists contests, each row showing the contest image and name plus detail lines chosen by the
 * contest's numeric type. Types 191 and 194 show the winner, avatar and prize. Type 192 shows the
 * date range and prize, and type 193 hides everything except the image. The winner avatar is
 * looked up as a drawable by name, falling back to a default profile image. Rows are never reused,
 * so no visibility change carries over to another row.
 */
package com.vallevel.corner.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.ContestInfoDto;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.CalendarTools;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

import java.util.List;

public class PwOptionsAdapter extends BaseAdapter
{
    private static final String TAG = "PwOptionsAdapter - ";
    private List<ContestInfoDto>        contestInfoDtos;
    private Activity                        mContext = null;

    public PwOptionsAdapter(Activity a_Activity, List<ContestInfoDto> a_contestInfoDtos)
    {
        mContext = a_Activity;
        contestInfoDtos = a_contestInfoDtos;
    }

    public void setItems(List<ContestInfoDto> a_contestInfoDtos)
    {
        contestInfoDtos = a_contestInfoDtos;
    }

    @Override
    public int getCount()
    {
        // A null list is treated as empty.
        return contestInfoDtos != null ? contestInfoDtos.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null only for a null list. An out-of-range position still throws from List.get.
        return contestInfoDtos != null ? contestInfoDtos.get(position) : null;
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
        // Rows are always inflated fresh, since some contest types hide views
        View                contestInfoView = null;
        ViewHolder          viewHolder      = null;

        if (contestInfoView == null)
        {
            // Inflated with no parent, so the root's layout parameters from the XML are ignored
            // and the ListView supplies its own.
            contestInfoView             = mContext.getLayoutInflater().inflate(R.layout.pw_contest_list_item, null);
            viewHolder                  = new ViewHolder();
            viewHolder.contestImage     = (NetworkImageView) contestInfoView.findViewById(R.id.pw_image_id);
            viewHolder.contestName      = (TextView) contestInfoView.findViewById(R.id.contest_name);
            viewHolder.detail1          = (TextView) contestInfoView.findViewById(R.id.detail_text_1);
            viewHolder.detail2          = (TextView) contestInfoView.findViewById(R.id.detail_text_2);
            viewHolder.userPicture      = (ImageView) contestInfoView.findViewById(R.id.winner_image_id);
            contestInfoView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) contestInfoView.getTag();
        }

        ContestInfoDto contestInfoDto = (ContestInfoDto) getItem(position);

        if (contestInfoDto != null)
        {
            // The default image shows while the URL loads and when no image can be fetched.
            viewHolder.contestImage.setDefaultImageResId(R.drawable.ic_predict_default);
            viewHolder.contestImage.setImageUrl(contestInfoDto.getImageUrl(), CornerApplication.getApplication().getImageLoader());
            viewHolder.contestName.setText(contestInfoDto.getContestName());

            // Any type not listed leaves only the image and name filled, with the detail lines as
            // inflated.
            switch (contestInfoDto.getType())
            {
                case 191:
                case 194:
                    viewHolder.userPicture.setVisibility(View.VISIBLE);
                    setupUserImageView(viewHolder.userPicture, contestInfoDto);
                    viewHolder.detail1.setText(contestInfoDto.getWinnerName());
                    viewHolder.detail2.setText(mContext.getString(R.string.winner_of, contestInfoDto.getPrize()));
                    break;

                // Shows the contest's date range and a prize line, with no winner picture.
                case 192:
                    viewHolder.userPicture.setVisibility(View.GONE);
                    viewHolder.detail1.setText(CalendarTools.getContestDateString(contestInfoDto.getStartDate(), contestInfoDto.getEndDate()));
                    viewHolder.detail2.setText(mContext.getString(R.string.play_now_desc, contestInfoDto.getPrize()));
                    break;

                // Only the contest image stays visible for this type.
                case 193:
                    viewHolder.userPicture.setVisibility(View.GONE);
                    viewHolder.contestName.setVisibility(View.GONE);
                    viewHolder.detail1.setVisibility(View.GONE);
                    viewHolder.detail2.setVisibility(View.GONE);
                    break;


                default:
                    break;
            }
        }

        return contestInfoView;
    }

    /**
     * Sets the avatar only when a user team exists. Otherwise the image view keeps its layout
     * default.
     */
    private void setupUserImageView(ImageView a_UserImageView, ContestInfoDto contestInfoDto)
    {
        UserTeam    userTeam    = CornerApplication.getUserTeam();

        if (userTeam != null && contestInfoDto != null)
        {
            int contestTeamLogoId   = getDrawableId(contestInfoDto.getWinnerAvatarId());

            if (contestTeamLogoId > 0)
            {
                a_UserImageView.setImageResource(contestTeamLogoId);
            }
        }
    }

    /**
     * Maps a drawable name to its resource id in this package. An empty name, or one with no
     * matching drawable (getIdentifier returns 0), gives ic_profile_default. For example, a name
     * with no drawable behind it yields 0 from getIdentifier and is replaced by the default id.
     */
    private int getDrawableId(String a_nameOfDrawable)
    {
        if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + " getDrawableId -  " + a_nameOfDrawable);

        int     drawableResourceId = R.drawable.ic_profile_default;

        if (!TextUtils.isEmpty(a_nameOfDrawable))
        {
            drawableResourceId  = mContext.getResources().getIdentifier(a_nameOfDrawable, "drawable", mContext.getPackageName());
            if (drawableResourceId <= 0)
            {
                drawableResourceId = R.drawable.ic_profile_default;
            }
        }

        return drawableResourceId;
    }

    private class ViewHolder
    {
        public TextView             contestName;
        public NetworkImageView     contestImage;
        public TextView             detail1;
        public TextView             detail2;
        public ImageView            userPicture;
    }
}
