/*
 * Collects optional raw content, its media type and files on top of the shared params, then
 * buildRequest picks one body kind in a fixed order and wraps it in a POST carrying url and tag.
 */
package cn.priderex.ebusbar_lib.okhttp.builder;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 请求：设置了 content 时以 content 为请求体（类型为 mediaType）；
 * 加了文件时为 multipart 表单（参数与文件一起提交）；否则为普通表单。
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private String content;
    private MediaType mediaType;
    /**
     * Kept in the order added, which is the order of the multipart file parts.
     */
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostFormBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    protected Request buildRequest() {
        RequestBody body;
        // content wins: when set, params and files are left out of the body entirely.
        if (content != null) {
            body = RequestBody.create(mediaType, content);
        } else if (!files.isEmpty()) {
            // Multipart form: all params go in as plain fields first, then each file as a part
            // with its filename.
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (FileInput input : files) {
                // The content type is guessed from the filename extension, e.g. a.png usually
                // gives image/png; an unknown extension falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(input.filename);
                MediaType fileType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(input.name, input.filename, RequestBody.create(fileType, input.file));
            }
            body = multipart.build();
        } else {
            // With no content, no files and no params this is an empty form body.
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        }
        return new Request.Builder().url(url).tag(tag).post(body).build();
    }

    private static class FileInput {
        final String name;
        final String filename;
        final File file;

        FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
