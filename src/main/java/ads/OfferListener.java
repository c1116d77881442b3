package ads;

/** The type of FloatAdManager's current view; no member of it is used. */
public interface OfferListener {
}
