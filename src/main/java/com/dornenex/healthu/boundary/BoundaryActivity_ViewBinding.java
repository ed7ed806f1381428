/*
 * Wires BoundaryActivity to its inflated layout. It looks up each annotated view, assigns the
 * activity's fields, attaches debounced click handlers for the settings and save views, and reads
 * the two unit strings. The constructor must run before the activity touches any of those fields.
 * unbind reverses it once, nulling the view fields and removing both click listeners.
 */
package com.dornenex.healthu.boundary;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;
import com.dornenex.healthu.boundary.widget.BoundaryStyleItemView;

/**
 * Keeps the target and the two clickable views so that unbind can remove their listeners later.
 */
public class BoundaryActivity_ViewBinding implements Unbinder {
  public BoundaryActivity target;

  public View viewTitleShare;

  public View viewBodyAction;

  @UiThread
  public BoundaryActivity_ViewBinding(final BoundaryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view is missing or of another type, and the message names
    // the field.
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.iv_Left, "field 'mLeft'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // One view serves both the mRight field and the onMenuClick handler, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.iv_title_share, "field 'mRight' and method 'onMenuClick'");
    target.mRight = Utils.castView(view, R.id.iv_title_share, "field 'mRight'", ImageView.class);
    viewTitleShare = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession before passing
    // a click on to onMenuClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    // This ID comes from com.dornenex.healthu.R, while the unqualified R in this file is
    // com.dornenex.gplus.R.
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.boundary_body_id_action, "method 'onBodySaveActionClick'");
    viewBodyAction = view;
    // The save view gets the same debounced dispatch; it has no field, only the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBodySaveActionClick(clicked);
      }
    });
    // The list order must match the eleven IDs in the activity's @BindViews, because the activity
    // indexes mLineView and mStyleView with one shared position.
    target.mLineView = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_ll_id_neck, "field 'mLineView'", ImageView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_ll_id_shoulder, "field 'mLineView'", ImageView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_ll_id_bust, "field 'mLineView'", ImageView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_ll_id_arm_left, "field 'mLineView'", ImageView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_ll_id_arm_right, "field 'mLineView'", ImageView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_ll_id_waist, "field 'mLineView'", ImageView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_ll_id_hipline, "field 'mLineView'", ImageView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_ll_id_thigh_left, "field 'mLineView'", ImageView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_ll_id_thigh_right, "field 'mLineView'", ImageView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_ll_id_shank_left, "field 'mLineView'", ImageView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_ll_id_shank_right, "field 'mLineView'", ImageView.class));
    // Indexes 3 and 4 are the left and right arm, matching the repeated arm label at the same
    // indexes in mStyleArray.
    target.mStyleView = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_id_neck, "field 'mStyleView'", BoundaryStyleItemView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_id_shoulder, "field 'mStyleView'", BoundaryStyleItemView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_id_bust, "field 'mStyleView'", BoundaryStyleItemView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_id_arm_left, "field 'mStyleView'", BoundaryStyleItemView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_id_arm_right, "field 'mStyleView'", BoundaryStyleItemView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_id_waist, "field 'mStyleView'", BoundaryStyleItemView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_id_hipline, "field 'mStyleView'", BoundaryStyleItemView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_id_thigh_left, "field 'mStyleView'", BoundaryStyleItemView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_id_thigh_right, "field 'mStyleView'", BoundaryStyleItemView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_id_shank_left, "field 'mStyleView'", BoundaryStyleItemView.class), 
        Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.boundary_body_id_shank_right, "field 'mStyleView'", BoundaryStyleItemView.class));
    // The strings come from the view's context resources, using healthu's R like the ID lookups
    // above.
    Resources res = source.getContext().getResources();
    target.mHeightUnitFtIn = res.getString(com.dornenex.healthu.R.string.ft_in);
    target.mHeightUnitCm = res.getString(com.dornenex.healthu.R.string.cm);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoundaryActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared here; the two string fields keep their values.
    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mLineView = null;
    target.mStyleView = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    viewTitleShare.setOnClickListener(null);
    viewTitleShare = null;
    viewBodyAction.setOnClickListener(null);
    viewBodyAction = null;
  }
}
