/*
 * Connects CommonIssueActivity to its layout. The constructor finds each required view in the
 * source view and casts it into the matching activity field. For the back arrow and the sixteen
 * entries, it also attaches a debounced click listener that forwards to onViewClicked. It keeps
 * its own reference to the activity and to every clickable view, so unbind can later detach those
 * listeners and null the activity's fields. The constructor must run on the UI thread before any
 * activity view field is used, and unbind may run only once.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class CommonIssueActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the binding as already
   * released, which unbind checks before anything else.
   */
  public CommonIssueActivity activity;

  /**
   * Each of these fields holds a view that was given a click listener, so unbind can call
   * setOnClickListener(null) on it. The title view has no listener and therefore no matching field
   * here.
   */
  public View ivLeftView;

  public View issue1View;

  public View issue2View;

  public View issue3View;

  public View issue4View;

  public View issue5View;

  public View issue6View;

  public View issue7View;

  public View issue8View;

  public View issue9View;

  public View issue10View;

  public View issue11View;

  public View issue12View;

  public View issue13View;

  public View issue14View;

  public View issue15View;

  public View issue16View;

  /**
   * UiThread: the views are looked up and given listeners on the main thread.
   */
  @UiThread
  public CommonIssueActivity_ViewBinding(CommonIssueActivity activity, View source) {
    this.activity = activity;

    // The title view only needs a field and no listener, so it is looked up and cast in one step.
    // The quoted text names the field in the exception Utils throws if the view is missing or of
    // another type.
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Reused for each clickable view: found once, cast into the activity field, stored in this
    // class, then given its listener.
    View view;
    // findRequiredView throws if the id is absent from source, so a layout missing any one of
    // these ids stops binding here rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    // castView checks the found view against ImageView and reports the named field if the type
    // does not match.
    activity.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, so a quick double tap yields at most one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so onViewClicked can choose its case from getId();
        // every listener below forwards the same way.
        activity.onViewClicked(clicked);
      }
    });
    // Entries 1 to 16 repeat the same four steps with their own id, activity field and stored
    // view. Adding an entry means adding a block here, a field above and matching lines in unbind.
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_issue_1, "field 'tvIssue1' and method 'onViewClicked'");
    activity.tvIssue1 = Utils.castView(view, com.dornenex.healthu.R.id.tv_issue_1, "field 'tvIssue1'", TextView.class);
    issue1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_issue_2, "field 'tvIssue2' and method 'onViewClicked'");
    activity.tvIssue2 = Utils.castView(view, com.dornenex.healthu.R.id.tv_issue_2, "field 'tvIssue2'", TextView.class);
    issue2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_issue_3, "field 'tvIssue3' and method 'onViewClicked'");
    activity.tvIssue3 = Utils.castView(view, com.dornenex.healthu.R.id.tv_issue_3, "field 'tvIssue3'", TextView.class);
    issue3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_issue_4, "field 'tvIssue4' and method 'onViewClicked'");
    activity.tvIssue4 = Utils.castView(view, com.dornenex.healthu.R.id.tv_issue_4, "field 'tvIssue4'", TextView.class);
    issue4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_issue_5, "field 'tvIssue5' and method 'onViewClicked'");
    activity.tvIssue5 = Utils.castView(view, com.dornenex.healthu.R.id.tv_issue_5, "field 'tvIssue5'", TextView.class);
    issue5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_issue_6, "field 'tvIssue6' and method 'onViewClicked'");
    activity.tvIssue6 = Utils.castView(view, com.dornenex.healthu.R.id.tv_issue_6, "field 'tvIssue6'", TextView.class);
    issue6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_issue_7, "field 'tvIssue7' and method 'onViewClicked'");
    activity.tvIssue7 = Utils.castView(view, com.dornenex.healthu.R.id.tv_issue_7, "field 'tvIssue7'", TextView.class);
    issue7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_issue_8, "field 'tvIssue8' and method 'onViewClicked'");
    activity.tvIssue8 = Utils.castView(view, com.dornenex.healthu.R.id.tv_issue_8, "field 'tvIssue8'", TextView.class);
    issue8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_issue_9, "field 'tvIssue9' and method 'onViewClicked'");
    activity.tvIssue9 = Utils.castView(view, com.dornenex.healthu.R.id.tv_issue_9, "field 'tvIssue9'", TextView.class);
    issue9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_issue_10, "field 'tvIssue10' and method 'onViewClicked'");
    activity.tvIssue10 = Utils.castView(view, com.dornenex.healthu.R.id.tv_issue_10, "field 'tvIssue10'", TextView.class);
    issue10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_issue_11, "field 'tvIssue11' and method 'onViewClicked'");
    activity.tvIssue11 = Utils.castView(view, com.dornenex.healthu.R.id.tv_issue_11, "field 'tvIssue11'", TextView.class);
    issue11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_issue_12, "field 'tvIssue12' and method 'onViewClicked'");
    activity.tvIssue12 = Utils.castView(view, com.dornenex.healthu.R.id.tv_issue_12, "field 'tvIssue12'", TextView.class);
    issue12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_issue_13, "field 'tvIssue13' and method 'onViewClicked'");
    activity.tvIssue13 = Utils.castView(view, com.dornenex.healthu.R.id.tv_issue_13, "field 'tvIssue13'", TextView.class);
    issue13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_issue_14, "field 'tvIssue14' and method 'onViewClicked'");
    activity.tvIssue14 = Utils.castView(view, com.dornenex.healthu.R.id.tv_issue_14, "field 'tvIssue14'", TextView.class);
    issue14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_issue_15, "field 'tvIssue15' and method 'onViewClicked'");
    activity.tvIssue15 = Utils.castView(view, com.dornenex.healthu.R.id.tv_issue_15, "field 'tvIssue15'", TextView.class);
    issue15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    // The sixteenth entry binds to the activity field tv_issue_16, so the field name quoted here
    // follows that name rather than the tvIssueN pattern.
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_issue_16, "field 'tv_issue_16' and method 'onViewClicked'");
    activity.tv_issue_16 = Utils.castView(view, com.dornenex.healthu.R.id.tv_issue_16, "field 'tv_issue_16'", TextView.class);
    issue16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
  }

  /**
   * CallSuper: a subclass that overrides unbind must call this version, or the listeners and
   * fields are not cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommonIssueActivity activity = this.activity;
    // A second call finds activity already null and throws IllegalStateException instead of
    // touching the views again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the rest of the work, so any later call reports the bindings as
    // cleared, even if a step below throws.
    this.activity = null;

    // Nulling the activity's view fields drops its references to the layout; code that uses them
    // after unbind gets a NullPointerException.
    activity.tvTitle = null;
    activity.iv_Left = null;
    activity.tvIssue1 = null;
    activity.tvIssue2 = null;
    activity.tvIssue3 = null;
    activity.tvIssue4 = null;
    activity.tvIssue5 = null;
    activity.tvIssue6 = null;
    activity.tvIssue7 = null;
    activity.tvIssue8 = null;
    activity.tvIssue9 = null;
    activity.tvIssue10 = null;
    activity.tvIssue11 = null;
    activity.tvIssue12 = null;
    activity.tvIssue13 = null;
    activity.tvIssue14 = null;
    activity.tvIssue15 = null;
    activity.tv_issue_16 = null;

    // Removing each listener breaks the link from the view back to the listener and so to the
    // activity, and then the stored view is dropped. This relies on the constructor having set all
    // seventeen of these fields, which it does.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    issue1View.setOnClickListener(null);
    issue1View = null;
    issue2View.setOnClickListener(null);
    issue2View = null;
    issue3View.setOnClickListener(null);
    issue3View = null;
    issue4View.setOnClickListener(null);
    issue4View = null;
    issue5View.setOnClickListener(null);
    issue5View = null;
    issue6View.setOnClickListener(null);
    issue6View = null;
    issue7View.setOnClickListener(null);
    issue7View = null;
    issue8View.setOnClickListener(null);
    issue8View = null;
    issue9View.setOnClickListener(null);
    issue9View = null;
    issue10View.setOnClickListener(null);
    issue10View = null;
    issue11View.setOnClickListener(null);
    issue11View = null;
    issue12View.setOnClickListener(null);
    issue12View = null;
    issue13View.setOnClickListener(null);
    issue13View = null;
    issue14View.setOnClickListener(null);
    issue14View = null;
    issue15View.setOnClickListener(null);
    issue15View = null;
    issue16View.setOnClickListener(null);
    issue16View = null;
  }
}
