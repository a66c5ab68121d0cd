/*
 * Creates and upgrades the schema of JQKS.db for UserDatabase. onCreate runs on a fresh install
 * and builds five tables, User, CreditLevel, Auth, Bank and Profile, with no primary keys or
 * constraints, so uniqueness is left to the delete-then-insert in UserDatabase.saveUser. onUpgrade
 * handles only the step from version 1 to 2, where it rebuilds the User table and keeps the other
 * four.
 */
package com.velrirex.daidai.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDbHelper extends SQLiteOpenHelper {
    /**
     * The schema version the helper opens with; raising it makes SQLiteOpenHelper call onUpgrade
     * on existing installs, with the stored version as oldVersion.
     */
    public static final int VERSION = 2;

    public UserDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The name and version arguments are ignored: the file is always JQKS.db and the version
        // is always VERSION, so the version 1 that UserDatabase passes has no effect.
        super(context, "JQKS.db", factory, VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // These User columns must match the names UserDatabase.saveUser inserts and loadUser looks
        // up with getColumnIndex; SQLite does not enforce the varchar lengths and stores longer
        // strings as given.
        db.execSQL("Create Table User("
                + "id varchar(20) ,"
                + " number varchar(20),"
                + "nickname varchar(20),"
                + "avatar_url varchar(70),"
                + "province varchar(20),"
                + "city varchar(20),"
                + "express_address varchar(60),"
                + "address varchar(40),"
                + "name varchar(40),"
                + "identification varchar(40),"
                + "birthday varchar(40),"
                + "gender varchar(20),"
                + "qq varchar(40),"
                + "job varchar(40),"
                + "credit_card varchar(40),"
                + "id_image_url varchar(60),"
                + "id_image varchar(40),"
                + "id_image_back_url varchar(60),"
                + "id_image_back varchar(60),"
                + "number_service_password varchar(60),"
                + "bank_card varchar(50),"
                + "bank_name varchar(50),"
                + "credit_coin Integer,"
                + "credit_score Integer,"
                + "credit_amount Integer,"
                + "invite_code varchar(40),"
                + "new_in Integer,"
                + "new_register Integer,"
                + "registered_list Text,"
                + "share_content varchar(80)"
                + ");");
        // The credit limit column is named limit_c, and UserDatabase maps the bean field limit to
        // it.
        db.execSQL("Create Table CreditLevel(" +
                "desc varchar(40)," +
                "limit_c varchar(40)," +
                "rank Integer," +
                "level varchar(40)" +
                ");");
        // Most Auth columns are Integer and loadUser reads them with getInt; name, id_image and
        // _id are text.
        db.execSQL("Create Table Auth(" +
                "bank Integer," +
                "_id varchar(40)," +
                "number Integer," +
                "profile Integer," +
                "live Integer," +
                "name varchar(40)," +
                "identification Integer," +
                "id_image varchar(40)," +
                "zhima Integer," +
                "id_image_in_hand Integer," +
                "lock Integer" +
                ");");
        db.execSQL("Create Table Bank(" +
                "province varchar(40)," +
                "bank varchar(40)," +
                "phone varchar(40)," +
                "city varchar(40)," +
                "card varchar(40)," +
                "_id varchar(40)" +
                ");");
        db.execSQL("Create Table Profile(" +
                "companyProvince varchar(40)," +
                "salary varchar(40)," +
                "liveAddress varchar(40)," +
                "companyPhone varchar(40)," +
                "operationType varchar(40)," +
                "degree varchar(40)," +
                "friendPhone varchar(40)," +
                "marriage varchar(40)," +
                "friendName varchar(40)," +
                "kinPhone varchar(40)," +
                "companyAddress varchar(40)," +
                "kinShipname varchar(40)," +
                "company varchar(40)," +
                "qq varchar(40)," +
                "friend varchar(40)," +
                "companyCity varchar(40)," +
                "kinShip varchar(40)," +
                "_id varchar(40)," +
                "liveCity varchar(40)," +
                "liveProvince varchar(40)" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any other pair of versions, such as a later upgrade from 2, falls through and changes
        // nothing.
        if (oldVersion == 1 && newVersion == 2) {
            // SQLite matches table names without regard to case, so this drops the User table; its
            // stored user is lost, while Auth, Bank, Profile and CreditLevel keep their rows.
            db.execSQL("drop table  if exists user");
            // This User definition must stay identical to the one in onCreate, or upgraded and
            // fresh installs end up with different columns.
            db.execSQL("Create Table User("
                    + "id varchar(20) ,"
                    + " number varchar(20),"
                    + "nickname varchar(20),"
                    + "avatar_url varchar(70),"
                    + "province varchar(20),"
                    + "city varchar(20),"
                    + "express_address varchar(60),"
                    + "address varchar(40),"
                    + "name varchar(40),"
                    + "identification varchar(40),"
                    + "birthday varchar(40),"
                    + "gender varchar(20),"
                    + "qq varchar(40),"
                    + "job varchar(40),"
                    + "credit_card varchar(40),"
                    + "id_image_url varchar(60),"
                    + "id_image varchar(40),"
                    + "id_image_back_url varchar(60),"
                    + "id_image_back varchar(60),"
                    + "number_service_password varchar(60),"
                    + "bank_card varchar(50),"
                    + "bank_name varchar(50),"
                    + "credit_coin Integer,"
                    + "credit_score Integer,"
                    + "credit_amount Integer,"
                    + "invite_code varchar(40),"
                    + "new_in Integer,"
                    + "new_register Integer,"
                    + "registered_list Text,"
                    + "share_content varchar(80)"
                    + ");");
        }
    }
}
