/*
 * A singleton for synchronous image requests. The two upload methods POST a multipart form
 * containing the file, its type and a token, and uploadImageWithProject also sends a project_id.
 * Both parse the server's DResult envelope and turn its data into an UpImageBean. submitImageUrl
 * posts an image URL through HttpRequest and returns the DResult only when it is ok. OkHttp's
 * execute blocks the calling thread, so on Android these methods must run off the main thread. In
 * the upload methods, an IOException is printed and the method returns null.
 */
package com.renvafen.muxi.commonbase.utils.imagepicker;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.utils.imagepicker.bean.UpImageBean;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.http.request.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ImageUploader {
    private static ImageUploader instance = null;

    private ImageUploader(){

    }

    public static ImageUploader getInstance(){
        synchronized (ImageUploader.class){
            if (instance == null){
                instance = new ImageUploader();
            }
        }
        return instance;
    }

    public UpImageBean uploadImageWithProject(String url,String imagePath, int type,String token,String projectId){
        try {
            // A new client is created on each call.
            OkHttpClient okHttpClient = new OkHttpClient();
            File file = new File(imagePath);
            // The form has these parts: type as a decimal string, token, project_id, and the file
            // under the part name "file" with the file's own name.
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("type", String.valueOf(type))
                    .addFormDataPart("token", token)
                    .addFormDataPart("project_id", projectId)
                    .addFormDataPart("file",file.getName(), RequestBody.create(MediaType.parse("image/png/jpg"),file))
                    .build();
            Request request = new Request.Builder().addHeader("Content-Type","application/x-www-form-urlencoded").url(url).post(requestBody).build();
            // Blocks until the server responds.
            Response response = okHttpClient.newCall(request).execute();
            Gson gson = new Gson();
            // The whole body is read as a string. Gson returns null for an empty body, and that
            // case returns null here.
            DResult dResult = gson.fromJson(response.body().string(), DResult.class);
            if (dResult==null){
                return null;
            }
            // A JSON round trip turns whatever object getData holds into the typed UpImageBean.
            String data = gson.toJson(dResult.getData());
            return gson.fromJson(data, UpImageBean.class);
        }catch (IOException e){
            ThrowableExtension.printStackTrace(e);
        }
        return null;

    }

    public UpImageBean uploadImage(String url,String imagePath, int type,String token){
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            File file = new File(imagePath);
            // Unlike the project variant, a missing file is logged and null is returned before any
            // request is sent.
            if (!file.exists()){
                LogUtils.e("UpImageUtils","uploadImage no exist");
                return null;
            }
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("type", String.valueOf(type))
                    .addFormDataPart("token", token)
                    .addFormDataPart("file",file.getName(), RequestBody.create(MediaType.parse("image/png/jpg"),file))
                    .build();
            Request request = new Request.Builder().addHeader("Content-Type","application/x-www-form-urlencoded").url(url).post(requestBody).build();
            Response response = okHttpClient.newCall(request).execute();
            Gson gson = new Gson();
            // Parsing is the same as in uploadImageWithProject.
            DResult dResult = gson.fromJson(response.body().string(), DResult.class);
            if (dResult==null){
                return null;
            }
            String data = gson.toJson(dResult.getData());
            return gson.fromJson(data, UpImageBean.class);
        }catch (IOException e){
            ThrowableExtension.printStackTrace(e);
        }
        return null;

    }

    public DResult submitImageUrl(String url, String imageUrl,String token,String projectId) {
        try {
            // The server receives the field names imageURL, project_id and token.
            HashMap<String, String> params = new HashMap<>();
            params.put("imageURL", imageUrl);
            params.put("project_id", projectId);
            params.put("token",token);


            DResult dResult = new HttpRequest()
                    .post()
                    .setUrl(url)
                    .setParams(params)
                    .executeForResult();

            // A result that is not ok gives null, the same value an exception gives, so callers
            // cannot tell the two apart.
            return  dResult != null && dResult.isOk() ? dResult : null;

        } catch (Exception e) {
            // This catch covers every Exception, not only IOException.
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
