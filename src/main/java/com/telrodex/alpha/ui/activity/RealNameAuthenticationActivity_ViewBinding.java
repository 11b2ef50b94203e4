/*
 * Connects the activity's annotated fields to views found under the given root view. Clicks on the
 * two document buttons, the handheld-photo button and the submit button are routed to
 * onViewClicked. Each clickable view is kept in a field so unbind can detach its listener. unbind
 * also nulls the activity's fields and may run only once.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.LoadingLayout;

public class RealNameAuthenticationActivity_ViewBinding implements Unbinder
{
	private RealNameAuthenticationActivity target;

	private View viewIdPositive;
	private View viewSubmit;
	private View viewIdNegative;
	private View viewIdPerson;

	@UiThread
	public RealNameAuthenticationActivity_ViewBinding(final RealNameAuthenticationActivity target, View source)
	{
		this.target = target;

		View view;
		target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
		target.loadingAuthentication = Utils.findRequiredViewAsType(source, R.id.loading_authentication, "field 'loadingAuthentication'", LoadingLayout.class);
		// The description string names the field and method, and appears in the exception thrown
		// if the layout lacks this view.
		view = Utils.findRequiredView(source, R.id.btn_id_positive, "field 'btnIdPositive' and method 'onViewClicked'");
		target.btnIdPositive = Utils.castView(view, R.id.btn_id_positive, "field 'btnIdPositive'", Button.class);
		viewIdPositive = view;
		// DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap does not
		// open the picker or submit twice.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		target.ivPositive = Utils.findRequiredViewAsType(source, R.id.iv_id_positive, "field 'ivPositive'", ImageView.class);
		target.ivNegative = Utils.findRequiredViewAsType(source, R.id.iv_id_negative, "field 'ivNegative'", ImageView.class);
		target.ivPerson = Utils.findRequiredViewAsType(source, R.id.iv_id_person, "field 'ivPerson'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
		target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
		viewSubmit = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		// The negative-side and handheld buttons have no field in the activity, only this click
		// binding.
		view = Utils.findRequiredView(source, R.id.btn_id_negative, "method 'onViewClicked'");
		viewIdNegative = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_id_person, "method 'onViewClicked'");
		viewIdPerson = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		RealNameAuthenticationActivity target = this.target;
		// A second call throws, because the first call already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivBack = null;
		target.loadingAuthentication = null;
		target.btnIdPositive = null;
		target.ivPositive = null;
		target.ivNegative = null;
		target.ivPerson = null;
		target.btnSubmit = null;

		// Clearing the listeners stops the views from holding the activity through them.
		viewIdPositive.setOnClickListener(null);
		viewIdPositive = null;
		viewSubmit.setOnClickListener(null);
		viewSubmit = null;
		viewIdNegative.setOnClickListener(null);
		viewIdNegative = null;
		viewIdPerson.setOnClickListener(null);
		viewIdPerson = null;
	}
}
