/*
 * Links the act_omnirange layout to typed view references: a back ImageView, a WebView, and ten
 * TextViews. Four of the TextViews are send fields and four are receive fields, each set being an
 * address name, an address detail, a distance and a navigator field. The other two are a
 * total-distance TextView and a title-free WebView root sibling set. inflate builds the tree from
 * R.layout.act_omnirange and then calls bind. bind resolves each ID in turn and either builds an
 * instance holding all of them or throws, naming the first ID it could not find. The fields are
 * public and final, so callers read the views straight from the binding once bind has returned.
 */
package com.example.logistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.logistics.R;

public final class ActOmnirangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvReceiveAddressDetail;

  @NonNull
  public final TextView tvReceiveAddressName;

  @NonNull
  public final TextView tvReceiveDistance;

  @NonNull
  public final TextView tvReceiveNavigator;

  @NonNull
  public final TextView tvSendAddressDetail;

  @NonNull
  public final TextView tvSendAddressName;

  @NonNull
  public final TextView tvSendDistance;

  @NonNull
  public final TextView tvSendNavigator;

  @NonNull
  public final TextView tvTotalDistance;

  @NonNull
  public final WebView webview;

  /**
   * Private, so instances only come from bind, and only after all eleven child lookups have
   * returned non-null views.
   */
  private ActOmnirangeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvReceiveAddressDetail, @NonNull TextView tvReceiveAddressName,
      @NonNull TextView tvReceiveDistance, @NonNull TextView tvReceiveNavigator,
      @NonNull TextView tvSendAddressDetail, @NonNull TextView tvSendAddressName,
      @NonNull TextView tvSendDistance, @NonNull TextView tvSendNavigator,
      @NonNull TextView tvTotalDistance, @NonNull WebView webview) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvReceiveAddressDetail = tvReceiveAddressDetail;
    this.tvReceiveAddressName = tvReceiveAddressName;
    this.tvReceiveDistance = tvReceiveDistance;
    this.tvReceiveNavigator = tvReceiveNavigator;
    this.tvSendAddressDetail = tvSendAddressDetail;
    this.tvSendAddressName = tvSendAddressName;
    this.tvSendDistance = tvSendDistance;
    this.tvSendNavigator = tvSendNavigator;
    this.tvTotalDistance = tvTotalDistance;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActOmnirangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the caller gets a detached root and must place
    // getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and then adds the root manually. This means the view
   * passed to bind is the layout's LinearLayout and not the parent. When attachToParent is true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActOmnirangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_omnirange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActOmnirangeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to the same error path. Because id is
    // reassigned before each lookup, it names the view that was missing at the moment of the
    // break. Lookups run in the order written, so if tv_send_distance and webview were both
    // missing, the exception would name tv_send_distance: that check comes first, and the method
    // stops there.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_receive_address_detail;
      TextView tvReceiveAddressDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveAddressDetail == null) {
        break missingId;
      }

      id = R.id.tv_receive_address_name;
      TextView tvReceiveAddressName = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveAddressName == null) {
        break missingId;
      }

      id = R.id.tv_receive_distance;
      TextView tvReceiveDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveDistance == null) {
        break missingId;
      }

      id = R.id.tv_receive_navigator;
      TextView tvReceiveNavigator = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveNavigator == null) {
        break missingId;
      }

      id = R.id.tv_send_address_detail;
      TextView tvSendAddressDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSendAddressDetail == null) {
        break missingId;
      }

      id = R.id.tv_send_address_name;
      TextView tvSendAddressName = ViewBindings.findChildViewById(rootView, id);
      if (tvSendAddressName == null) {
        break missingId;
      }

      id = R.id.tv_send_distance;
      TextView tvSendDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvSendDistance == null) {
        break missingId;
      }

      id = R.id.tv_send_navigator;
      TextView tvSendNavigator = ViewBindings.findChildViewById(rootView, id);
      if (tvSendNavigator == null) {
        break missingId;
      }

      id = R.id.tv_total_distance;
      TextView tvTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDistance == null) {
        break missingId;
      }

      // The WebView is checked last, so a layout missing only the WebView still runs all ten
      // earlier lookups before failing.
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast also requires the layout root to
      // be a LinearLayout, otherwise ClassCastException is thrown.
      return new ActOmnirangeBinding((LinearLayout) rootView, ivBack, tvReceiveAddressDetail,
          tvReceiveAddressName, tvReceiveDistance, tvReceiveNavigator, tvSendAddressDetail,
          tvSendAddressName, tvSendDistance, tvSendNavigator, tvTotalDistance, webview);
    }
    // getResourceName returns the full package, type and entry name of the missing ID, which makes
    // the message point at the exact layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
