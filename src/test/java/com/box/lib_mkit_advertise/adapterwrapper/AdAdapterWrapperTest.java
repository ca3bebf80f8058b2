/*
 * Checks how AdAdapterWrapper places ad rows among a content adapter's rows, following a channel
 * config. It checks the item count, the view type at each position, and the mapping back to
 * content positions. This is done for 12 rows, then again after 18 more rows are added to the same
 * list. TextAdapter gives every content row the simple_list_item_1 type, so any other type at a
 * position marks an ad row.
 */
package com.box.lib_mkit_advertise.adapterwrapper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdAdapterWrapperTest {

    @Test
    public void feedAdsGoAtTheChannelsPositionsUpToItsLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            rows.add("row " + i);
        }
        TextAdapter content = new TextAdapter(activity, rows);
        AdAdapterWrapper<String, BaseViewHolder> wrapper = new AdAdapterWrapper<>(activity, content);
        // Config for location 1, channel recommend, with values 3, 5 and 3. The asserts show the
        // first ad at position 3, 5 content rows between ads, and at most 3 ads.
        wrapper.setChannelConfig(new MkitAdChannelConfig(null, 1, "recommend", 3, 5, 3), "recommend");

        // 12 rows: ads before rows 3 and 9 (positions 3 and 9), none after the last row.
        assertEquals(14, wrapper.getItemCount());
        // 102 is the type the wrapper gives an ad row.
        assertEquals(102, wrapper.getItemViewType(3));
        assertEquals(102, wrapper.getItemViewType(9));
        assertEquals(android.R.layout.simple_list_item_1, wrapper.getItemViewType(10));
        // Position 4 is content row 3, after one ad. Position 13 is row 11, after two ads.
        assertEquals(3, wrapper.getContentPosition(4));
        assertEquals(11, wrapper.getContentPosition(13));

        // 30 rows: the channel allows 3 ads, so position 21 holds content.
        for (int i = 12; i < 30; i++) {
            rows.add("row " + i);
        }
        // 30 rows plus 3 ads is 33 items. The third ad sits at 15, 5 rows after the ad at 9.
        assertEquals(33, wrapper.getItemCount());
        assertEquals(102, wrapper.getItemViewType(15));
        assertEquals(android.R.layout.simple_list_item_1, wrapper.getItemViewType(21));
        // Position 21 minus the 3 ads before it is content row 18.
        assertEquals(18, wrapper.getContentPosition(21));
        // The last position, 32, maps to the last row, 29.
        assertEquals(29, wrapper.getContentPosition(32));
    }

    static class TextAdapter extends BaseRVAdapter<String, BaseViewHolder> {

        TextAdapter(Context context, List<String> data) {
            super(context, data);
        }

        @Override
        protected int getItemType(int position) {
            // Every content row has the same type, so the wrapper's ad type stands apart.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void bindData(BaseViewHolder holder, String item, int position) {
        }

        @Override
        public BaseViewHolder createViewHolder(View view, int viewType) {
            return new BaseViewHolder(view);
        }
    }
}
