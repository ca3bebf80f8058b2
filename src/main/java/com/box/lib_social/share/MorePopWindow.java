/*
 * Popup that shows a three-column grid of share and action entries for one g2 item. In mode 0 it
 * shows six entries ending with dislike and report. Any other mode shows five, with report taking
 * the dislike slot. Each click is routed by position to a ShareUtilsNewHelper channel, to a
 * storage-permission-gated download through VideoDownloadHelper, or to the optional MorePopEvent
 * listener. The popup is dismissed after every click.
 */
package com.box.lib_social.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.base.BasePopupWindow2;
import com.box.lib_common.listener.DownloadCallback;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_social.R;
import com.box.lib_social.download.VideoDownloadHelper;
import com.chartboost.heliumsdk.impl.g2;
import com.liulishuo.filedownloader.BaseDownloadTask;

public class MorePopWindow extends BasePopupWindow2 {
    private RecyclerView recyclerView;
    private RelativeLayout rootLayout;
    /**
     * icons and titles must keep the same length and order: position i shows icons[i] with
     * titles[i], and the click switch relies on this ordering.
     */
    private int[] icons =new int[]{
            R.mipmap.social_pop_facebook,
            R.mipmap.social_pop_whatsapp,
            R.mipmap.social_pop_link,
            R.mipmap.social_pop_down,
            R.mipmap.social_pop_dislike,
            R.mipmap.social_pop_report
    };
    private int[] titles = new int[]{
            R.string.facebook,
            R.string.whatsapp,
            R.string.copy_link,
            R.string.download,
            R.string.dislike,
            R.string.report,
            };
    /**
     * The list for a non-zero mode leaves out dislike, so report sits at position 4, and the click
     * switch handles that.
     */
    private int[] iconsSub =new int[]{
            R.mipmap.social_pop_facebook,
            R.mipmap.social_pop_whatsapp,
            R.mipmap.social_pop_link,
            R.mipmap.social_pop_down,
            R.mipmap.social_pop_report
    };
    private int[] titlesSub = new int[]{
            R.string.facebook,
            R.string.whatsapp,
            R.string.copy_link,
            R.string.download,
            R.string.report
    };

    /**
     * 0 selects the six-entry arrays. Any other value selects the five-entry arrays.
     */
    private  int mode = 0;
    private g2 shareInfo;

    private FragmentActivity activity;

    public MorePopWindow(FragmentActivity activity, g2 shareInfo, int mode){
        super(activity);
        this.shareInfo = shareInfo;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public View initView() {
        // Inflated with no parent. initData and initListener use the two views found here.
        contentView = inflater.inflate(R.layout.social_pop_more_view, null);

        recyclerView = contentView.findViewById(R.id.pop_more_recyclerview);
        rootLayout = contentView.findViewById(R.id.pop_more_cl);
        return contentView;
    }

    @Override
    public void initData() {
        super.initData();

        // Three columns: six entries fill two rows, and five entries leave the last cell of the
        // second row empty.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(new GridAdapter());
    }

    @Override
    public void initListener() {
        super.initListener();

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
    }

    /**
     * Reads mode on each call, so the entry list always matches the mode the popup was built with.
     */
    class GridAdapter extends RecyclerView.Adapter<ItemViewHolder>{

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layout = View.inflate(context, R.layout.social_pop_more_item_view,null);
            return new ItemViewHolder(layout);
        }
        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
           bindItem(holder);
        }

        @Override
        public int getItemCount() {
            // The count follows the icon array of the active mode. The title array is read with
            // the same index, so both arrays of a mode need equal length.
            if(mode == 0)
                return icons.length;
            else
                return iconsSub.length;
        }
    }

    /**
     * Caches the icon, title and clickable container of one grid cell. The container is the view
     * that gets the click listener.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{
        ImageView icon ;
        TextView title;
        LinearLayout container;
        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.pop_more_item_iv);
            title = (TextView) itemView.findViewById(R.id.pop_more_item_tv);
            container = (LinearLayout) itemView.findViewById(R.id.pop_more_item_ll);
        }
    }

    private void bindItem(ItemViewHolder holder){
         // The position is read once when the cell is bound and captured for the click handler.
         final  int position = holder.getLayoutPosition();
         if(mode == 0){
             ImageLoadRequest.with(context)
                     .loadImage(icons[position],
                     holder.icon);
            holder.title.setText(context.getString(titles[position]));
         }else{
             ImageLoadRequest.with(context)
                     .loadImage(iconsSub[position],
                     holder.icon);
             holder.title.setText(context.getString(titlesSub[position]));
         }

         holder.container.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 switch (position){
                     case 0:
                         // Positions 0, 1 and 2 pass channel values 1, 2 and 0, in the order of
                         // the facebook, whatsapp and copy-link titles. ShareResultManager gives
                         // channel 0 extra handling on success.
                         ShareUtilsNewHelper.shareToChannel(activity,
                                 shareInfo.a,
                                 shareInfo.b,
                                 shareInfo.c,
                                 shareInfo.d,
                                 1, MorePopWindow.this.getClass().getSimpleName());
                         break;
                     case 1:
                         ShareUtilsNewHelper.shareToChannel(activity,
                                 shareInfo.a,
                                 shareInfo.b,
                                 shareInfo.c,
                                 shareInfo.d,
                                 2, MorePopWindow.this.getClass().getSimpleName());
                         break;
                     case 2:
                         ShareUtilsNewHelper.shareToChannel(activity,
                                 shareInfo.a,
                                 shareInfo.b,
                                 shareInfo.c,
                                 shareInfo.d,
                                 0, MorePopWindow.this.getClass().getSimpleName());
                         break;
                     case 3:
                         // The click event fires in both modes, but only mode 0 starts a download
                         // and shows the downloading toast.
                         if(eventListener!= null){
                             eventListener.downLoadClickEvent();
                         }
                         if(mode == 0) {
                             startDownload();
                             ToastUtils.showShortBottom(context, context.getResources().getString(R.string.downloading));
                         }
                         break;
                     case 4:
                         // In mode 0, position 4 is dislike. In the five-entry list it is report.
                         if(mode == 0) {
                             onDislikeClick();
                         }else {
                             onReportClick();
                         }
                         break;
                     case 5:
                         // Only mode 0 has a position 5. It falls through to default, which just
                         // breaks.
                         onReportClick();
                     default:
                         break;
                 }
                // Runs after every branch, including positions with no action.
                dismissPopup();
             }
         });
    }

    private void startDownload() {
        // A new helper is made for each click. The download itself starts only if
        // requestStoragePermission gets a grant.
        VideoDownloadHelper videoDownloadProvider = new VideoDownloadHelper(activity, shareInfo, new DownloadCallback() {

            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void completed(BaseDownloadTask task) {
                // isReusedOldFile is true when FileDownloader found the file already complete at
                // the target path. Only a genuinely new download fires downLoadCountEvent.
                if (task.isReusedOldFile()) {
                    ToastUtils.showShortBottom(context, context.getResources().getString(R.string.already_downloaded));
                } else {
                    if (eventListener != null) {
                        eventListener.downLoadCountEvent();
                    }
                    ToastUtils.showShortCenter(context, context.getResources().getString(R.string.download_success));
                }
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
            }

            @Override
            public void warn(BaseDownloadTask task) {

            }
        });
        videoDownloadProvider.requestStoragePermission();
    }


    /**
     * Forwards to the listener if one is set; otherwise the click only dismisses the popup.
     */
    private void onDislikeClick() {
        if (eventListener != null) {
            eventListener.disLikeClickEvent();
        }
        return;
    }

    private void onReportClick() {
        if (eventListener != null) {
            eventListener.reportClickEvent();
        }
        return;
    }

    private MorePopEvent eventListener;
    public void setEventListener(MorePopEvent eventListener) {
        this.eventListener = eventListener;
    }
    /**
     * Callbacks the host registers with setEventListener. Every call site checks for null, so
     * registering one is optional.
     */
    public interface MorePopEvent {
        public void downLoadClickEvent();
        public void downLoadCountEvent();
        public void disLikeClickEvent();
        public void reportClickEvent();
    }
}
