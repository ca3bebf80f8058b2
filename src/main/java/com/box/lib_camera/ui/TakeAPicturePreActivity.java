package com.box.lib_camera.ui;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.entities.camerabean.SelectImagesBean;
import com.box.lib_camera.R;
import com.box.lib_common.router.Routers;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture picker of a post: the album with the camera tile, up to nine pictures, the post's
 * pictures ("result") already chosen. "Done" hands the choice back to the post page under the
 * "TakePic" tag.
 */
@Route(path = "/camera/activity/takepicturepreactivity")
public class TakeAPicturePreActivity extends AlbumActivity {

    public static void startActivity(Activity activity, ArrayList<String> selected, int requestCode) {
        Intent intent = new Intent(activity, TakeAPicturePreActivity.class);
        intent.putStringArrayListExtra("result", selected);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getTitleRes() {
        return R.string.camera_pictures;
    }

    @Override
    protected int getMaxCount() {
        return 9;
    }

    @Override
    protected List<String> getInitialSelection() {
        ArrayList<String> selected = getIntent().getStringArrayListExtra("result");
        return selected == null ? new ArrayList<>() : selected;
    }

    @Override
    protected void onDone(ArrayList<String> selected) {
        SelectImagesBean bean = new SelectImagesBean();
        bean.setSelectPath(selected);
        bean.setType("TakePic");
        Routers.toPostFile(this, bean, null);
        finish();
    }
}
