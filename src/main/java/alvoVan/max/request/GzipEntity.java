/*
 * Wraps an HTTP entity so that reading its content inflates gzip-compressed bytes as they are
 * read, through GZIPInputStream.
 */
package alvoVan.max.request;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipEntity extends HttpEntityWrapper {
	public GzipEntity(HttpEntity wrapped) {
		super(wrapped);
	}

	@Override
	public InputStream getContent() throws IOException {
		InputStream wrappedin = wrappedEntity.getContent();
		return new GZIPInputStream(wrappedin);
	}

	@Override
	public long getContentLength() {
		// The inflated size is not known in advance, so -1 reports an unknown length.
		return (-1);
	}
}
