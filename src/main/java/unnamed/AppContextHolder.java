package unnamed;

import android.content.Context;

public final class AppContextHolder {
  public final Context appContext;

  public AppContextHolder(Context appContext) {
    ArgumentChecks.checkNotNull((Object) appContext);
    appContext = appContext.getApplicationContext();
    ArgumentChecks.checkNotNull((Object) appContext);
    this.appContext = appContext;
  }
}
