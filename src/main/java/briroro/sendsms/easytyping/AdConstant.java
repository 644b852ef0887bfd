package briroro.sendsms.easytyping;

/**
 * Mutable static settings that any class can overwrite at runtime.
 */
public class AdConstant {
    public static String MoreApp="https://play.google.com/store/apps/developer?id=Example+Developer";
    public static String PRIVACY_POLICY="",PRIVACY_POLICY2="";
    public static boolean isShow=true;
    // Base URL of the app-grid server (GetAppGrid.php, SaveAppCount.php).
    public static String API_URL="https://api.example/apps/";

}
