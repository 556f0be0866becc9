package renvevia.compress.compressor;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Runs a built compressor on a file when the observable that holds it is subscribed to.
 */
class CompressCallable implements Callable<File> {
    final CompressorBuilder compressor;
    final File file;

    CompressCallable(CompressorBuilder compressor, File file) {
        this.compressor = compressor;
        this.file = file;
    }

    @Override
    public File call() {
        return compressor.compressToFile(file);
    }
}
