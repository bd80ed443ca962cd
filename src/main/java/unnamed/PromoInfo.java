package unnamed;

// The drawer promo read from the saved update response ("drawer_promo")
public class PromoInfo {
    public String title, appIcon, storeLink, description;
}
