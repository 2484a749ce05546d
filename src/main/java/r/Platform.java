/*
 * Prints each platform request and destroy notification to standard output without acting on it.
 */
package r;

public class Platform {
   
    public void platformRequest(String s)
    {
        System.out.println("platformRequest "+s);

    }

    public void notifyDestroyed() {
        System.out.println("notifyDestroyed");
    }

}
