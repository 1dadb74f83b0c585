/*
 * Reacts to each new value of the follow-list result by updating UnfollowFragment's list, loading
 * dialog and empty view. It reads the adapter, emptyView and loadingDialog fields that the
 * fragment sets in onCreate and onCreateView.
 */
package com.ixlenex.adam.unfollow;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ixlenex.adam.insight.LoginActivity;
import com.ixlenex.adam.insight.a.Resource;
import com.ixlenex.adam.util.AppUtils;

import java.util.List;

import static com.ixlenex.adam.insight.a.InsightEventType.*;

final class UnfollowStateObserver implements Observer {
  private UnfollowFragment fragment;

  UnfollowStateObserver(UnfollowFragment unfollowFragment) {
    fragment = unfollowFragment;
  }

  @Override
  public final void onChanged(@Nullable Object value) {
    Resource listResource = (Resource) value;
    switch (listResource.status) {
      case SUCCESS:
        UnfollowAdapter adapter = fragment.adapter;
        List users = (List) listResource.data;
        // A success with null data leaves the previous list in place, though the dialog and empty
        // view are still updated.
        if (users != null) {
          adapter.users.clear();
          adapter.users.addAll(users);
          adapter.notifyDataSetChanged();
        }
        if (fragment.loadingDialog != null) {
          fragment.loadingDialog.dismiss();
        }
        if (fragment.emptyView != null) {
          // The empty view shows whenever the list has no rows, including after a success with no
          // users.
          if (fragment.adapter == null || fragment.adapter.getItemCount() <= 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
          } else {
            fragment.emptyView.setVisibility(View.GONE);
          }
        }
        break;
      case ERROR:
        if (fragment.loadingDialog != null) {
          fragment.loadingDialog.dismiss();
        }
        String msg = listResource.message;
        // A login_required error opens the login screen and finishes the activity, returning
        // before any toast. An empty message becomes a generic text, and any other message is
        // shown as it is.
        if (TextUtils.isEmpty(msg)) {
          msg = "get fail";
        } else if (msg.contains("login_required")) {
          LoginActivity.start(fragment.getActivity());
          fragment.getActivity().finish();
          return;
        }
        AppUtils.showToast(msg);
        break;
      case LOADING:
        if (fragment.loadingDialog != null) {
          fragment.loadingDialog.show();
        }
        break;
      default:
        // Any other status only dismisses the dialog.
        if (fragment.loadingDialog != null) {
          fragment.loadingDialog.dismiss();
        }
    }
  }
}
