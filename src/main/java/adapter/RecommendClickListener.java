/*
 * Opens a recommended app when its row is tapped and logs a select_content analytics event. If the
 * package has no launch intent, or the launch fails, it falls back to the item's link through
 * MoreFragment.openRecommendedLink.
 */
package adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bribedex.sejongbus.model.RecommendItemData;

import java.util.Objects;

import app.bus.ui.MoreFragment;

public final class RecommendClickListener implements View.OnClickListener {

    public final RecommendAdapter adapter;
    public final RecommendItemData item;    //아이템을 클릭 했을 때 클릭된 아이템의 패키지 이름을 알아오기 위해 전달받음

    public RecommendClickListener(RecommendAdapter adapter, RecommendItemData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Throws ClassCastException if the adapter's listener is not a MoreFragment, and
        // NullPointerException if it is null.
        MoreFragment fragment = (MoreFragment) adapter.listener;
        Objects.requireNonNull(fragment);
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", "3278");
            bundle.putString("item_name", "icon_recommend_for_click");
            bundle.putString("value", item.getTitleName());
            bundle.putString("content_type", "icon");
            // This second put under "value" replaces the title stored above, so the event carries
            // the fixed string.
            bundle.putString("value", "icon_recommend_for_click");
            try {
                // requireContext throws if the fragment is no longer attached.
                Intent launchIntent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage(item.getPackageName());
                // 설치되어 있지 않으면 스토어 페이지로 이동
                if (launchIntent == null) {
                    fragment.openRecommendedLink(item);
                    FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("select_content", bundle);
                    // Returning here skips the logEvent below, so each tap logs the event exactly
                    // once on every path.
                    return;
                }
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(launchIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
                fragment.openRecommendedLink(item);
            }
            FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("select_content", bundle);
        }
    }
}
