/*
 * Holds the application context derived from a given context, rejecting a null input or a null
 * result.
 */
package unnamed;

import android.content.Context;

public final class AppContextHolder {
  public final Context appContext;

  public AppContextHolder(Context appContext) {
    ArgumentChecks.checkNotNull(appContext);
    appContext = appContext.getApplicationContext();
    ArgumentChecks.checkNotNull(appContext);
    this.appContext = appContext;
  }
}
