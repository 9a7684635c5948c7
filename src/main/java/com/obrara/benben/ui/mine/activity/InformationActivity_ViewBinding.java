/*
 * Binds the profile-information views to InformationActivity fields and routes their clicks. The
 * constructor finds each view by id under the source view and stores it in the activity. For 15
 * editable rows it also keeps the view locally and installs a debounced listener that calls
 * target.onViewClicked(View). unbind reverses all of this: it nulls every bound field, detaches
 * those listeners and drops the target, and it may run only once.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;
import com.obrara.benben.widget.SettingItemView;

public class InformationActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private InformationActivity target;

  /**
   * Each viewStiv* field keeps the exact view a listener went on, so unbind can detach it after
   * the matching activity field has already been nulled.
   */
  private View viewStivBirthday;

  private View viewStivHeight;

  private View viewStivWeight;

  private View viewStivOccupation;

  private View viewStivSignature;

  private View viewStivFriends;

  private View viewStivLive;

  private View viewStivAppointment;

  private View viewStivLabel;

  private View viewStivExpect;

  private View viewStivSport;

  private View viewStivMusic;

  private View viewStivFood;

  private View viewStivFilm;

  private View viewStivTravel;

  /**
   * Convenience form for an activity that searches from the window's decor view. Binding must
   * therefore happen after the layout is in place, or the required lookups throw.
   */
  public InformationActivity_ViewBinding(InformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InformationActivity_ViewBinding(final InformationActivity target, View source) {
    this.target = target;

    View view;
    // viewLine, stivName and stivSex get no click handling, so taps on them reach nothing through
    // this binder.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // findRequiredViewAsType throws if the id is absent or the view is not a SettingItemView, and
    // the quoted description goes into that error message.
    target.stivName = Utils.findRequiredViewAsType(source, R.id.stiv_name, "field 'stivName'", SettingItemView.class);
    target.stivSex = Utils.findRequiredViewAsType(source, R.id.stiv_sex, "field 'stivSex'", SettingItemView.class);
    // Clickable rows are looked up once as a plain View and then cast, so the same instance gets
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.stiv_birthday, "field 'stivBirthday' and method 'onViewClicked'");
    target.stivBirthday = Utils.castView(view, R.id.stiv_birthday, "field 'stivBirthday'", SettingItemView.class);
    viewStivBirthday = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fifteen rows share this one handler, so onViewClicked must tell them apart from the
        // view it is passed.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stiv_height, "field 'stivHeight' and method 'onViewClicked'");
    target.stivHeight = Utils.castView(view, R.id.stiv_height, "field 'stivHeight'", SettingItemView.class);
    viewStivHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView fails with the field description if the layout puts another view type under
    // stiv_weight.
    view = Utils.findRequiredView(source, R.id.stiv_weight, "field 'stivWeight' and method 'onViewClicked'");
    target.stivWeight = Utils.castView(view, R.id.stiv_weight, "field 'stivWeight'", SettingItemView.class);
    viewStivWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stiv_occupation, "field 'stivOccupation' and method 'onViewClicked'");
    target.stivOccupation = Utils.castView(view, R.id.stiv_occupation, "field 'stivOccupation'", SettingItemView.class);
    viewStivOccupation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stiv_signature, "field 'stivSignature' and method 'onViewClicked'");
    target.stivSignature = Utils.castView(view, R.id.stiv_signature, "field 'stivSignature'", SettingItemView.class);
    viewStivSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stiv_friends, "field 'stivFriends' and method 'onViewClicked'");
    target.stivFriends = Utils.castView(view, R.id.stiv_friends, "field 'stivFriends'", SettingItemView.class);
    viewStivFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If any required id such as stiv_live is missing, the constructor throws midway. No binder
    // object then exists to unbind the rows already set.
    view = Utils.findRequiredView(source, R.id.stiv_live, "field 'stivLive' and method 'onViewClicked'");
    target.stivLive = Utils.castView(view, R.id.stiv_live, "field 'stivLive'", SettingItemView.class);
    viewStivLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stiv_appointment, "field 'stivAppointment' and method 'onViewClicked'");
    target.stivAppointment = Utils.castView(view, R.id.stiv_appointment, "field 'stivAppointment'", SettingItemView.class);
    viewStivAppointment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stiv_label, "field 'stivLabel' and method 'onViewClicked'");
    target.stivLabel = Utils.castView(view, R.id.stiv_label, "field 'stivLabel'", SettingItemView.class);
    viewStivLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stiv_expect, "field 'stivExpect' and method 'onViewClicked'");
    target.stivExpect = Utils.castView(view, R.id.stiv_expect, "field 'stivExpect'", SettingItemView.class);
    viewStivExpect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stiv_sport, "field 'stivSport' and method 'onViewClicked'");
    target.stivSport = Utils.castView(view, R.id.stiv_sport, "field 'stivSport'", SettingItemView.class);
    viewStivSport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stiv_music, "field 'stivMusic' and method 'onViewClicked'");
    target.stivMusic = Utils.castView(view, R.id.stiv_music, "field 'stivMusic'", SettingItemView.class);
    viewStivMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stiv_food, "field 'stivFood' and method 'onViewClicked'");
    target.stivFood = Utils.castView(view, R.id.stiv_food, "field 'stivFood'", SettingItemView.class);
    viewStivFood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stiv_film, "field 'stivFilm' and method 'onViewClicked'");
    target.stivFilm = Utils.castView(view, R.id.stiv_film, "field 'stivFilm'", SettingItemView.class);
    viewStivFilm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last clickable row. A new row needs a view field, a block like this one and matching field
    // and listener lines in unbind.
    view = Utils.findRequiredView(source, R.id.stiv_travel, "field 'stivTravel' and method 'onViewClicked'");
    target.stivTravel = Utils.castView(view, R.id.stiv_travel, "field 'stivTravel'", SettingItemView.class);
    viewStivTravel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InformationActivity target = this.target;
    // A second call throws here because the first call cleared target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field the constructor set, including the three that have no listener.
    target.viewLine = null;
    target.stivName = null;
    target.stivSex = null;
    target.stivBirthday = null;
    target.stivHeight = null;
    target.stivWeight = null;
    target.stivOccupation = null;
    target.stivSignature = null;
    target.stivFriends = null;
    target.stivLive = null;
    target.stivAppointment = null;
    target.stivLabel = null;
    target.stivExpect = null;
    target.stivSport = null;
    target.stivMusic = null;
    target.stivFood = null;
    target.stivFilm = null;
    target.stivTravel = null;

    // Listeners are removed through the locally kept views, because the activity fields are
    // already null by now. Each reference is then dropped.
    viewStivBirthday.setOnClickListener(null);
    viewStivBirthday = null;
    viewStivHeight.setOnClickListener(null);
    viewStivHeight = null;
    viewStivWeight.setOnClickListener(null);
    viewStivWeight = null;
    viewStivOccupation.setOnClickListener(null);
    viewStivOccupation = null;
    viewStivSignature.setOnClickListener(null);
    viewStivSignature = null;
    viewStivFriends.setOnClickListener(null);
    viewStivFriends = null;
    viewStivLive.setOnClickListener(null);
    viewStivLive = null;
    viewStivAppointment.setOnClickListener(null);
    viewStivAppointment = null;
    viewStivLabel.setOnClickListener(null);
    viewStivLabel = null;
    viewStivExpect.setOnClickListener(null);
    viewStivExpect = null;
    viewStivSport.setOnClickListener(null);
    viewStivSport = null;
    viewStivMusic.setOnClickListener(null);
    viewStivMusic = null;
    viewStivFood.setOnClickListener(null);
    viewStivFood = null;
    viewStivFilm.setOnClickListener(null);
    viewStivFilm = null;
    viewStivTravel.setOnClickListener(null);
    viewStivTravel = null;
  }
}
