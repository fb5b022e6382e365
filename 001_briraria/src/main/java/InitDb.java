/**
 * Entry point with an empty body, so running it does nothing.
 */
public class InitDb {
	
	public static void main(String[] args) {
	}

}
