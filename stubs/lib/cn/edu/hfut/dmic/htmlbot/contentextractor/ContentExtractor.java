// Stand-in for htmlbot's ContentExtractor, written for this project's callers: hands on to
// WebCollector's ContentExtractor.
package cn.edu.hfut.dmic.htmlbot.contentextractor;

public class ContentExtractor {

	/** The main text of an HTML page; throws when no content block is found. */
	public static String getContentByHtml(String html) throws Exception {
		return cn.edu.hfut.dmic.contentextractor.ContentExtractor.getContentByHtml(html);
	}
}
