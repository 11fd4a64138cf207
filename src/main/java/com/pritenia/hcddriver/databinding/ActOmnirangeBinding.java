/*
 * Connects the act_omnirange layout to typed view fields. inflate creates the tree and calls bind,
 * which resolves each view by id in turn and either builds the binding or throws, naming the first
 * id it could not find. Besides a back image, a total distance text and a web view, the fields
 * form a send group and a receive group, each with an address name, an address detail, a distance
 * and a navigator text view.
 */
package com.pritenia.hcddriver.databinding;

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

import com.pritenia.hcddriver.R;

/**
 * Holds the views of the send and receive address screen with its web view; all eleven are
 * required.
 */
public final class ActOmnirangeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind requires it to be a LinearLayout.
   */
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
   * Private, so instances come only from bind, after every view has been found non-null.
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
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActOmnirangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; addView below does that, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.act_omnirange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActOmnirangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the constructor call while id still holds the failed
    // lookup; a layout lacking tv_total_distance stops at the tenth lookup and reports that name.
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

      // The web view is looked up last, so it is reported only when all ten earlier views exist.
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, because most parameters share the
      // TextView type and a swapped pair would still compile.
      return new ActOmnirangeBinding((LinearLayout) rootView, ivBack, tvReceiveAddressDetail,
          tvReceiveAddressName, tvReceiveDistance, tvReceiveNavigator, tvSendAddressDetail,
          tvSendAddressName, tvSendDistance, tvSendNavigator, tvTotalDistance, webview);
    }
    // The exception replaces any partial binding, with the missing view's full resource name in
    // its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
