/*
 * Plain holder for a response body's bytes and its content type.
 */
package unnamed;

public class RawResponse {
	public byte[] body;
	public String contentType;
}
