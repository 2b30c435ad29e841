// Stand-in for PdfViewPager (es.voghdev.pdfviewpager:library 1.1.x, not served on Maven Central): DownloadFile.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {
    void download(String url, String destinationPath);

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
