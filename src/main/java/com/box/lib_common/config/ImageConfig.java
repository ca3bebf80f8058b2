/*
 * Holds the settings for an image or video picker, copied field by field from a builder that
 * supplies the defaults: preview on, tips on, nine selections, 1:1 crop at 400×400 and no
 * compression. The builder constructor picks a "/Camera" directory, on external storage when an SD
 * card is available and otherwise under the system root directory, and creates it. It also chooses
 * a hint string from the media type. addMediaList merges paths into the static
 * Constants.sMediaList, so selections live outside any single builder or config.
 */
package com.box.lib_common.config;

import android.content.Context;
import android.os.Environment;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.FileUtils;
import com.box.lib_common.R;

import java.io.Serializable;
import java.util.List;

public class ImageConfig {

    public boolean showTips;

    /**
     * The -1 initializer is always overwritten by the constructor, which copies the builder's
     * limit, whose default is also -1.
     */
    public int limit = -1;

    public int mediaType;

    public ImageLoader imageLoader;

    public boolean compress;

    public boolean showPreview;

    public int maxSelect;

    public int offset;

    public String hint;

    public String extra;

    public String cameraDir;

    public int aspectX, aspectY, outputWidth, outputHeight;

    /**
     * Every builder field is copied, so the only values that differ from the builder defaults are
     * those changed through its setters or its public limit field before build.
     */
    public ImageConfig(ImageConfigBuilder builder) {
        compress = builder.compress;
        showPreview = builder.showPreview;
        maxSelect = builder.maxSelect;
        showTips = builder.showTips;
        limit = builder.limit;
        offset = builder.offset;
        hint = builder.hint;
        extra = builder.extra;
        cameraDir = builder.cameraDir;

        imageLoader = builder.imageLoader;
        aspectX = builder.aspectX;
        aspectY = builder.aspectY;
        outputWidth = builder.outputWidth;
        outputHeight = builder.outputHeight;
        mediaType=builder.mediaType;
    }


    public static class ImageConfigBuilder implements Serializable {


        private ImageLoader imageLoader;

        private boolean compress = false;

        private boolean showPreview = true;

        private int maxSelect = 9;

        private boolean showTips = true;
        /**
         * 大图预览的支持的显示数量
         */
        public int limit = -1;

        private int offset = -1;

        private String hint;

        private String extra;


        private String cameraDir;


        //裁剪参数
        private int aspectX = 1, aspectY = 1, outputWidth = 400, outputHeight = 400;


        private int mediaType=0;//0 图片  1视频

        public ImageConfigBuilder(Context context, ImageLoader imageLoader,int mediaType) {
            this.imageLoader = imageLoader;
            // The SD card check picks between external storage and the root directory; createDir
            // runs last, on whichever path was chosen.
            if (FileUtils.isSdCardAvailable()) {
                cameraDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera";
            } else {
                cameraDir = Environment.getRootDirectory().getAbsolutePath() + "/Camera";
            }
            // Media type 0 takes the image string, 1 the video string, and any other value an
            // empty hint; the raw value is stored in every case.
            if (mediaType == 0) {
                hint = context.getResources().getString(R.string.image);
            } else if (mediaType == 1) {
                hint = context.getResources().getString(R.string.video);
            } else {
                hint = "";
            }
            this.mediaType=mediaType;
            FileUtils.createDir(cameraDir);
        }

        /**
         * Each call makes a new snapshot, so setter calls after build don't change configs that
         * were already built.
         */
        public ImageConfig build() {
            return new ImageConfig(this);
        }


        public ImageConfigBuilder setShowPreview(boolean showPreview) {
            this.showPreview = showPreview;
            return this;
        }


        public ImageConfigBuilder setShowTips(boolean showTips) {
            this.showTips = showTips;
            return this;
        }


        public ImageConfigBuilder setCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        /**
         * Null or empty lists are ignored, and a path is appended only if the shared list doesn't
         * already hold it; e.g. existing [a] plus input [a, b, b] gives [a, b].
         */
        public ImageConfigBuilder addMediaList(List<String> list) {
            if (list != null && list.size() > 0) {
                for (String media : list) {
                    if (!Constants.sMediaList.contains(media)) {
                        Constants.sMediaList.add(media);
                    }
                }
            }
            return this;
        }


    }
}
