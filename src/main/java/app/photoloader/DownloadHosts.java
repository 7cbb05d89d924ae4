package app.photoloader;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

import java.io.IOException;
import java.net.URL;

/**
 * Opens FileDownloader's connections. When the setting download.server names a server on this
 * machine (set by the file server stand-in), every download host is reached through it instead.
 */
public class DownloadHosts extends FileDownloadUrlConnection.Creator {

    @Override
    public FileDownloadConnection create(String url) throws IOException {
        String server = System.getProperty("download.server");
        return super.create(server == null ? url : server + new URL(url).getFile());
    }
}
