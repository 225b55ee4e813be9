/*
 * Passes QuestionsPractiseActivity's fromWidget to MainMenuListener, which uses it to decide
 * whether MainActivity is started.
 */
package com.talvizo.sewa.innerpage;

/** "Main menu" of the objective practice's result dialog. */
class PractiseMainMenuListener extends MainMenuListener {
	PractiseMainMenuListener(QuestionsPractiseActivity activity) {
		super(activity, activity.fromWidget);
	}
}
