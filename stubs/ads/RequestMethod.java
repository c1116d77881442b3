package ads;

/**
 * Stand-in for the ad core's HTTP methods; reports are only POSTed.
 */
public enum RequestMethod {
    POST
}
