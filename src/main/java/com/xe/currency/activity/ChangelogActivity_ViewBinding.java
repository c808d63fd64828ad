/*
 * Binds the RecyclerView with id list into the target's changelogList field, throwing if the
 * layout lacks it. unbind clears that field and may run only once before throwing
 * IllegalStateException.
 */
package com.xe.currency.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class ChangelogActivity_ViewBinding implements Unbinder {
	private ChangelogActivity target;

	public ChangelogActivity_ViewBinding(ChangelogActivity target, View source) {
		this.target = target;

		target.changelogList = Utils.findRequiredViewAsType(source, R.id.list, "field 'changelogList'", RecyclerView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		ChangelogActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.changelogList = null;
	}
}
