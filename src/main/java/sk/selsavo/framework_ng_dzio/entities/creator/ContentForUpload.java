/*
 * Plain holder for one file to upload: its name, its target directory and its text content.
 */
package sk.selsavo.framework_ng_dzio.entities.creator;

public class ContentForUpload {

	public String fileName;
	public String directory;
	public String content;
	
}
