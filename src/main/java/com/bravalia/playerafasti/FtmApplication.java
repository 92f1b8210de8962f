/*
 * Declares the application class, inheriting all of its behaviour from AppContainer unchanged.
 */
package com.bravalia.playerafasti;

import app.events.AppContainer;

public final class FtmApplication extends AppContainer {
}
