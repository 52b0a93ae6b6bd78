/*
 * Single callback that receives a TokenInfo result.
 */
package unnamed;

public interface ResultListener {
    public void onResult(TokenInfo ret);
}
