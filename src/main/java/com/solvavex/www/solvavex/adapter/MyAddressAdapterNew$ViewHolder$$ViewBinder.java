/*
 * Wires the eight view fields of MyAddressAdapterNew.ViewHolder to the views of one address row,
 * and clears them again, as the ButterKnife ViewBinder that ButterKnife.bind uses for that holder.
 * bind looks each view up by resource id in the source and casts it to the field's declared type.
 * unbind sets the same fields back to null.
 */
package com.solvavex.www.solvavex.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvavex.www.R;

public class MyAddressAdapterNew$ViewHolder$$ViewBinder<T extends MyAddressAdapterNew.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the row, and castView throws when the view's
   * class does not fit the field. The ids here must therefore exist in the row layout, with
   * matching classes. The quoted text names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_title, "field 'addressTitle'");
    target.addressTitle = finder.castView(view, R.id.address_title, "field 'addressTitle'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.address_des, "field 'addressDes'");
    target.addressDes = finder.castView(view, R.id.address_des, "field 'addressDes'");
    view = finder.findRequiredView(source, R.id.addAddress, "field 'addAddress'");
    target.addAddress = finder.castView(view, R.id.addAddress, "field 'addAddress'");
    view = finder.findRequiredView(source, R.id.setDefault, "field 'setDefault'");
    target.setDefault = finder.castView(view, R.id.setDefault, "field 'setDefault'");
    view = finder.findRequiredView(source, R.id.chooseAddress, "field 'chooseAddress'");
    target.chooseAddress = finder.castView(view, R.id.chooseAddress, "field 'chooseAddress'");
    view = finder.findRequiredView(source, R.id.defaultAddress, "field 'defaultAddress'");
    target.defaultAddress = finder.castView(view, R.id.defaultAddress, "field 'defaultAddress'");
    view = finder.findRequiredView(source, R.id.order, "field 'order'");
    target.order = finder.castView(view, R.id.order, "field 'order'");
  }

  /**
   * Every field filled by bind is nulled here, so any field added to bind needs a matching line.
   */
  @Override public void unbind(T target) {
    target.addressTitle = null;
    target.phone = null;
    target.addressDes = null;
    target.addAddress = null;
    target.setDefault = null;
    target.chooseAddress = null;
    target.defaultAddress = null;
    target.order = null;
  }
}
