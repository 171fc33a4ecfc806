/*
 * Check-change listener whose callback ignores every change it receives.
 */
package app.ui.list;

import android.widget.CompoundButton;

public final class NoOpCheckListener implements CompoundButton.OnCheckedChangeListener {
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {}
}
