/*
 * Links the act_camara layout to typed view references. inflate builds the tree from
 * R.layout.act_camara and then hands its root to bind. bind looks up the back ImageView, the
 * CheckBox, the take ImageView and the CustomSurfaceView by ID. It passes them to the private
 * constructor, so any instance it returns holds all four views and a LinearLayout root.
 */
package com.example.logistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.logistics.R;
import com.mivenix.view.CustomSurfaceView;

public final class ActCamaraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CheckBox ivFlash;

  @NonNull
  public final ImageView ivTake;

  @NonNull
  public final CustomSurfaceView sv;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private ActCamaraBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull CheckBox ivFlash, @NonNull ImageView ivTake, @NonNull CustomSurfaceView sv) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFlash = ivFlash;
    this.ivTake = ivTake;
    this.sv = sv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCamaraBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached; the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and adds the root by hand, so bind always gets the layout's
   * own root rather than the parent. Passing true with a null parent fails at parent.addView.
   */
  @NonNull
  public static ActCamaraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_camara, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCamaraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup just tried, so a break leaves it naming the first
    // missing view in this order; the code after the block turns that ID into a resource name for
    // the exception.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_flash;
      CheckBox ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.iv_take;
      ImageView ivTake = ViewBindings.findChildViewById(rootView, id);
      if (ivTake == null) {
        break missingId;
      }

      id = R.id.sv;
      CustomSurfaceView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActCamaraBinding((LinearLayout) rootView, ivBack, ivFlash, ivTake, sv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
