/*
 * Binds a RecyclerView list of UGC images. Each image is scaled to the full screen width while
 * keeping its aspect ratio, and the displayed size is written back into the shared data list. A
 * tap hands that same list and the tapped position to the gallery router.
 */
package com.box.module_ugc.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.DensityUtils;
import com.box.module_ugc.R;
import com.box.module_ugc.R2;

import java.util.List;

/**
 * func:UGC图片列表adapter
 */

public class UGCImageAdapter extends BaseRVAdapter<ImageItem, BaseViewHolder> {

    @Override
    protected int getItemType(int position) {
       // Every position reports the same gallery image layout. createViewHolder ignores viewType
       // and always builds an ImageViewHolder.
       return R.layout.ugc_item_gallery_image;
    }

    public UGCImageAdapter(FragmentActivity context, List<ImageItem> data) {
        super(context, data);
    }

    @Override
    public void bindData(BaseViewHolder holder, final ImageItem item,final int position) {
      ImageViewHolder viewHolder = (ImageViewHolder) holder;
      ViewGroup.LayoutParams layoutParams = viewHolder.imageView.getLayoutParams();
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        // A zero width would divide by zero, so such items keep whatever size the inflated layout
        // gives them.
        if (item.getW() != 0){
            // Integer maths keeps the aspect ratio. For example, a screen 1080 wide and an 800×600
            // image give a height of 1080×600/800 = 810.
            layoutParams.height = (screenWidth * item.getH() / item.getW());
            layoutParams.width = screenWidth;
        }
        //矫正原数据，写回实际显示的宽高
        mData.get(position).setH(layoutParams.height);
        // The list handed to the gallery therefore carries the sizes actually shown, not the
        // original ones.
        mData.get(position).setW(layoutParams.width);

        ImageLoadRequest.with(mActivity)
                .loadImage(item.getUrl(), viewHolder.imageView,layoutParams.width,layoutParams.height, R.color.grey_ed);

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time.
                Routers.toGalleryParent( mData, position, true);
            }
        });
    }



    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new ImageViewHolder(view);
    }

    public class ImageViewHolder extends BaseViewHolder {
        /**
         * ButterKnife needs constant ids here, which is why the binding uses R2 rather than R.
         */
        @BindView(R2.id.item_iv_ugc_img)
        ImageView imageView;
        ImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
