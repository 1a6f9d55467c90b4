/*
 * Reads and writes one backup file on external storage, held in a folder named after the app.
 * writeArray saves the record array and three display settings as an object with DataList and
 * SettingList keys. readArray reads the file on an AsyncTask, restores those settings into
 * MyApplication and returns the records. The class is a lazy singleton, and the static folder path
 * is only set once the first instance has been built.
 */
package com.example.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.example.item.UpdateRecord;
import com.eltefen.englishyoruba.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExportImportUtil {
    public static final String LOG_FILE_NAME = "dictionary_single";
    public static final String LOG_FILE_FORMAT = ".setting";
    /**
     * This field is static but set by the constructor. It stays null until getInstance has run
     * once, so the static deleteLogFile builds a wrong path if called before that.
     */
    private static String LOG_FOLDER;
    private static ExportImportUtil INSTANCE = null;
    /**
     * The context belongs to whichever caller first made the instance. Contexts passed to later
     * getInstance calls are ignored.
     */
    private Context context;

    public ExportImportUtil(Context context) {
        this.context = context;

        // Example: an app name of Dict gives /Dict/ under the external storage root.
        LOG_FOLDER = "/" + context.getResources().getString(R.string.app_name) + "/";
    }

    /**
     * Double-checked creation builds one shared instance for all callers.
     */
    public static ExportImportUtil getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (ExportImportUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ExportImportUtil(context);
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Returns a path for a fresh write. A missing file is created empty, and an existing one is
     * deleted. The delete matters because getPrintWriter opens in append mode, so without it a new
     * backup would be added after the old content.
     */
    private File getFile(String logFileName) {
        File file = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + LOG_FOLDER + logFileName);
        if (!file.exists()) {
            // mkdir creates only the last folder level, and its result is not checked.
            file.getParentFile().mkdir();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ExportImportUtil.deleteLogFile(logFileName);
        }
        return file;
    }

    /**
     * Returns the backup file, or null if it does not exist yet.
     */
    public File isFile() {

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + LOG_FOLDER + LOG_FILE_NAME + LOG_FILE_FORMAT);
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    /**
     * Returns the backup folder, or null if it has not been created.
     */
    public File isFilePath() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + LOG_FOLDER);
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    synchronized public static void deleteLogFile(String logFileName) {
        File f = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + LOG_FOLDER + logFileName);
        if (f.exists()) {
            try {
                // The boolean result of delete is discarded, so a failed delete passes silently.
                f.delete();
            } catch (Exception e) {

            }
        }
    }


    /**
     * Adiciona um campo ao arquivo
     *
     * @param pw    print writer.
     * @param value valor do campo
     */
    private void addField(PrintWriter pw, String value) {
        pw.write(value);
        // The JSON goes on one line, ended with CRLF.
        pw.write("\r\n");
    }

    /**
     * Obtem o PW do arquivo onde o log deve ser armazenado
     *
     * @param file arquivo.
     * @return Printer Writer.
     * @throws IOException para qualquer problema no acesso ao arquivo ou file
     *                     not found.
     */
    private PrintWriter getPrintWriter(File file) throws IOException {
        // Append mode, with buffering. Nothing reaches the file until close flushes it.
        return new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
    }

    public File writeArray(JSONArray entityList) {
        // Context is null only when the first getInstance call was given null. In that case no
        // file is written and null is returned.
        if (context == null) {
            Log.i("", " : EMPTY CONTEXT");
            return null;
        }
        PrintWriter pw;
        File entityPath = null;
        JSONObject json_data, json_setting;
        try {
            entityPath = getFile(LOG_FILE_NAME + LOG_FILE_FORMAT);

            pw = getPrintWriter(entityPath);
            json_data = new JSONObject();

            json_data.put("DataList", entityList);

            MyApplication MyApp = MyApplication.getAppInstance();
            json_setting = new JSONObject();

            json_setting.put("NightMode", MyApp.getNight());
            json_setting.put("screen_stay", MyApp.getKeep());
            json_setting.put("Font", MyApp.getFont());

            json_data.put("SettingList", json_setting);

            // The whole backup is written as one JSON object,
            // {"DataList":[...],"SettingList":{"NightMode":...,"screen_stay":...,"Font":...}},
            // which readArray expects.
            addField(pw, json_data.toString());
            pw.close();

        } catch (IOException | JSONException e) {
            // The path is still returned after an IO or JSON error, though the file may be empty
            // or missing.
            e.printStackTrace();
        }
        return entityPath;
    }

    /**
     * Joins the lines with '\n'. An IO error gives a partial or empty string, which then makes
     * JSONObject throw in readArray.
     */
    private String ReadTextFromFile(File entityPath) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(entityPath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (IOException ignored) {
        }
        return text.toString();
    }

    public ArrayList<UpdateRecord> readArray(File entityPath) {

        ArrayList<UpdateRecord> entityList = new ArrayList<>();
        try {
            // get() blocks the caller until the background read finishes, so the method still
            // returns only after parsing.
            String text = new ReadFileJson().execute(entityPath).get();

            JSONObject jsonRootObject = new JSONObject(text);

            // The settings are restored before any records are read. If DataList is missing or
            // broken, the settings are already changed and the records parsed so far are still
            // returned.
            JSONObject jsonObject = jsonRootObject.getJSONObject("SettingList");
            MyApplication MyApp = MyApplication.getAppInstance();
            MyApp.saveNight(jsonObject.getBoolean("NightMode"));
            MyApp.saveKeep(jsonObject.getBoolean("screen_stay"));
            MyApp.saveFont(jsonObject.getInt("Font"));

            JSONArray jsonArray = jsonRootObject.getJSONArray("DataList");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonDataObject = jsonArray.getJSONObject(i);
                UpdateRecord record = new UpdateRecord();

                // id is required, and a record without it ends the loop through JSONException. The
                // other keys are optional and stay unset when absent.
                record.setId(jsonDataObject.getInt("id"));

                if (jsonDataObject.has("favourite")) {
                    record.setFavourite(jsonDataObject.getInt("favourite"));
                }
                if (jsonDataObject.has("history")) {
                    record.setHistory(jsonDataObject.getInt("history"));
                }
                if (jsonDataObject.has("note")) {
                    record.setNote(jsonDataObject.getString("note"));
                }
                if (jsonDataObject.has("note_date")) {
                    record.setNoteDate(jsonDataObject.getLong("note_date"));
                }

                entityList.add(record);

            }
            Toast.makeText(context, "Done.", Toast.LENGTH_SHORT).show();

        } catch (InterruptedException e) {
            // All three failures show the same message and return the records collected up to that
            // point.
            Toast.makeText(context, "Your selected file does not supported.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (ExecutionException e) {
            Toast.makeText(context, "Your selected file does not supported.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (JSONException e) {
            Toast.makeText(context, "Your selected file does not supported.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return entityList;
    }

    /**
     * Runs ReadTextFromFile off the caller's thread. It reads only the first File passed to
     * execute.
     */
    private class ReadFileJson extends AsyncTask<File, Void, String> {
        @Override
        protected String doInBackground(File... param) {

            return ReadTextFromFile(param[0]);
        }
    }
}
