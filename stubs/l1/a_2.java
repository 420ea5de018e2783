// Stand-in for Flutter's image header listener (R8-renamed): decodes into a software bitmap.
package l1;

import android.graphics.ImageDecoder;

public class a_2 implements ImageDecoder.OnHeaderDecodedListener {
    public final Object a;

    public a_2(Object decoder) {
        a = decoder;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
