/*
 * Clears MainActivity's exitPending flag when run; whoever posts it chooses the delay after which
 * a second BACK no longer exits.
 */
package com.talvizo.sewa;

/**
 * Ends the main screen's "press BACK again to exit" window.
 */
class ExitRunnable implements Runnable {

	MainActivity owner;

	ExitRunnable(MainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.exitPending = false;
	}
}
