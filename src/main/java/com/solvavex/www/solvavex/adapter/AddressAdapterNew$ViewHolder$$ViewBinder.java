/*
 * Connects the seven view fields of AddressAdapterNew.ViewHolder to views in a row layout and
 * clears them again on unbind. Each required lookup fails with an error naming the field when its
 * id is missing from source, so the row layout must hold all seven views.
 */
package com.solvavex.www.solvavex.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvavex.www.R;

public class AddressAdapterNew$ViewHolder$$ViewBinder<T extends AddressAdapterNew.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups and casts run in pairs, one per field; the cast target is the field's declared type,
   * so a view of another type in the layout fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_title, "field 'addressTitle'");
    target.addressTitle = finder.castView(view, R.id.address_title, "field 'addressTitle'");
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
   * Only these seven references are cleared, which lets the holder stop referring to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.addressTitle = null;
    target.addressDes = null;
    target.addAddress = null;
    target.setDefault = null;
    target.chooseAddress = null;
    target.defaultAddress = null;
    target.order = null;
  }
}
