package unnamed;

// The app-open count under the name the tools use
public class AppOpenCounter {
    private static final AppOpenCounter instance = new AppOpenCounter();

    public static AppOpenCounter getInstance() {
        return instance;
    }

    public int getCount() {
        return AppPreferences.getAppOpenCount();
    }
}
