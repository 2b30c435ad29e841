// Stand-in for PdfViewPager (es.voghdev.pdfviewpager:library 1.1.x, not served on Maven Central): FileUtil.
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {
    /** The last path segment of the url, without its query. */
    public static String extractFileNameFromURL(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
