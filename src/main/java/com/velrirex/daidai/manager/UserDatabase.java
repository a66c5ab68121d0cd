/*
 * Keeps one user's record in the local SQLite database JQKS.db, spread over five tables: User
 * holds the main fields, and Auth, Bank, Profile and CreditLevel hold the nested beans.
 * getInstance creates the single instance on its first call and opens a writable database through
 * UserDbHelper, which also creates or upgrades the tables. saveUser replaces rows by key and then
 * inserts fresh ones, loadUser rebuilds a User from the first row of each table, and clearAll
 * empties all five tables. The database handle is a static field, so every caller shares the same
 * connection.
 */
package com.velrirex.daidai.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.velrirex.daidai.bean.AuthBean;
import com.velrirex.daidai.bean.User;

import java.util.Arrays;

public class UserDatabase {
    /**
     * Helper that creates and upgrades the schema; a new one is made each time openDatabase runs.
     */
    public UserDbHelper dbHelper;
    /**
     * Static and shared by all methods; it stays null until the first getInstance call has built
     * the instance.
     */
    public static SQLiteDatabase database;
    private static UserDatabase instance = null;
    /**
     * The context given to the first getInstance call; later calls ignore theirs.
     */
    public Context context;

    private UserDatabase(Context c) {
        this.context = c;
        // The database is opened in the constructor, so a UserDatabase is never handed out without
        // a handle.
        openDatabase();
    }

    public void openDatabase() {
        // The name and version passed here are not used by UserDbHelper, which opens JQKS.db at
        // its VERSION constant, currently 2.
        this.dbHelper = new UserDbHelper(this.context, "JQKS.db", null, 1);
        // getWritableDatabase runs UserDbHelper.onCreate on a fresh install, or onUpgrade when the
        // stored version is older, before it returns the handle.
        database = dbHelper.getWritableDatabase();
    }

    /**
     * The check runs inside a lock on the class, so concurrent first calls build only one
     * instance, and the Context of the first caller is the one kept.
     */
    public static UserDatabase getInstance(Context c) {
        synchronized (UserDatabase.class) {
            if (instance == null) {
                instance = new UserDatabase(c);
            }
        }
        return instance;
    }

    /**
     * Each section deletes the old row with the same key and then inserts the new one, so saving
     * the same user twice leaves one User row. The Auth, Bank, CreditLevel and Profile sections
     * run only when that bean is non-null, so a null bean leaves its stored row as it was.
     */
    public void saveUser(User user) {
        String registered_in = null;
        // The list is joined with a comma after every item, e.g. ["a", "b"] becomes "a,b,"; a null
        // or empty list stores NULL instead.
        if (user.registered_list != null && user.registered_list.size() > 0) {
            registered_in = "";
            for (String item : user.registered_list) {
                registered_in += (item + ",");
            }
        }
        // flags are stored inverted: 0 means true
        int reg = user.new_register ? 0 : 1;
        // Example: new_in true stores 0 and false stores 1; loadUser maps 0 back to true.
        int in = user.new_in ? 0 : 1;
        // Deleting by id first means a save for an existing id replaces that row, while rows for
        // other ids stay and can still be the first row loadUser reads.
        database.execSQL("delete from user where id=?", new Object[]{user.id});
        // The thirty columns and thirty placeholders must stay in the same order as the values
        // array; new_in and new_register take the inverted ints, not the boolean fields.
        database.execSQL("Insert into User(id," +
                        "number," +
                        "nickname," +
                        "avatar_url," +
                        "province," +
                        "city," +
                        "express_address," +
                        "address," +
                        "name," +
                        "identification," +
                        "birthday," +
                        "gender," +
                        "qq," +
                        "job," +
                        "credit_card," +
                        "id_image_url," +
                        "id_image," +
                        "id_image_back_url," +
                        "id_image_back," +
                        "number_service_password," +
                        "bank_card," +
                        "bank_name," +
                        "credit_coin," +
                        "credit_score," +
                        "credit_amount," +
                        "invite_code," +
                        "new_in," +
                        "new_register," +
                        "registered_list," +
                        "share_content) " +
                        "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{user.id,
                        user.number,
                        user.nickname,
                        user.avatar_url,
                        user.province,
                        user.city,
                        user.express_address,
                        user.address,
                        user.name,
                        user.identification,
                        user.birthday,
                        user.gender,
                        user.qq,
                        user.job,
                        user.credit_card,
                        user.id_image_url,
                        user.id_image,
                        user.id_image_back_url,
                        user.id_image_back,
                        user.number_service_password,
                        user.bank_card,
                        user.bank_name,
                        user.credit_coin,
                        user.credit_score,
                        user.credit_amount,
                        user.invite_code,
                        in,
                        reg,
                        registered_in,
                        user.share_content});
        // Nested rows carry no user id column; they are matched only by their own _id, or, for
        // CreditLevel, not at all.
        if (user.auth != null) {
            // Replaced by the auth bean's _id; Auth rows with other _id values are kept.
            database.execSQL("delete from auth where _id=?", new Object[]{user.auth._id});
            database.execSQL("Insert into Auth(bank,_id,number,profile," +
                            "live,name,identification,id_image,zhima," +
                            "id_image_in_hand,lock) " +
                            "values(?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{user.auth.bank,
                            user.auth._id,
                            user.auth.number,
                            user.auth.profile,
                            user.auth.live,
                            user.auth.name,
                            user.auth.identification,
                            user.auth.id_image,
                            user.auth.zhima,
                            user.auth.id_image_in_hand,
                            user.auth.lock});
        }
        if (user.bank != null) {
            // Same replace-by-_id pattern as Auth, applied to the bank bean.
            database.execSQL("delete from Bank where _id=?", new Object[]{user.bank._id});
            database.execSQL("Insert into Bank(province," +
                            "bank," +
                            "phone," +
                            "city," +
                            "card," +
                            "_id) " +
                            "values(?,?,?,?,?,?)",
                    new Object[]{user.bank.province,
                            user.bank.bank,
                            user.bank.phone,
                            user.bank.city,
                            user.bank.card,
                            user.bank._id});
        }
        if (user.credit_level_data != null) {
            // One level is kept: the latest replaces the one before.
            database.execSQL("delete from CreditLevel");
            // The bean's limit field goes into the limit_c column, which loadUser reads back into
            // limit.
            database.execSQL("Insert into CreditLevel(desc," +
                            "limit_c," +
                            "rank," +
                            "level) " +
                            "values(?,?,?,?)",
                    new Object[]{user.credit_level_data.desc,
                            user.credit_level_data.limit,
                            user.credit_level_data.rank,
                            user.credit_level_data.level,
                    });
        }
        if (user.profile != null) {
            // Profile rows are replaced by _id.
            database.execSQL("delete from Profile where _id=?", new Object[]{user.profile._id});
            // The twenty column names and the values array must stay in step; _id is the
            // eighteenth entry in each.
            database.execSQL("Insert into Profile(" +
                            "companyProvince," +
                            "salary," +
                            "liveAddress," +
                            "companyPhone," +
                            "operationType," +
                            "degree," +
                            "friendPhone," +
                            "marriage," +
                            "friendName," +
                            "kinPhone," +
                            "companyAddress," +
                            "kinShipname," +
                            "company," +
                            "qq," +
                            "friend," +
                            "companyCity," +
                            "kinShip," +
                            "_id," +
                            "liveCity," +
                            "liveProvince) " +
                            "values(?,?,?,?,?," +
                            "?,?,?,?,?," +
                            "?,?,?,?,?," +
                            "?,?,?,?,?)",
                    new Object[]{user.profile.companyProvince,
                            user.profile.salary,
                            user.profile.liveAddress,
                            user.profile.companyPhone,
                            user.profile.operationType,
                            user.profile.degree,
                            user.profile.friendPhone,
                            user.profile.marriage,
                            user.profile.friendName,
                            user.profile.kinPhone,
                            user.profile.companyAddress,
                            user.profile.kinShipname,
                            user.profile.company,
                            user.profile.qq,
                            user.profile.friend,
                            user.profile.companyCity,
                            user.profile.kinShip,
                            user.profile._id,
                            user.profile.liveCity,
                            user.profile.liveProvince});
        }
    }

    /**
     * Deletes every row of all five tables; the tables themselves remain, so saveUser can be
     * called next without recreating them.
     */
    public void clearAll() {
        database.execSQL("delete from User");
        database.execSQL("delete from Auth");
        database.execSQL("delete from Profile");
        database.execSQL("delete from Bank");
        database.execSQL("delete from CreditLevel");
    }

    /**
     * Returns a new User in every case. When the User table is empty the user gets nothing from
     * the database and the other tables are not read at all; otherwise the first row of each table
     * fills the user and its beans.
     */
    public User loadUser() {
        User user = new User();
        Cursor cur = database.rawQuery("Select * from User", null);
        // Only the first row is used, even if saves under different ids left more than one.
        if (cur.moveToNext()) {
            user.id = cur.getString(cur.getColumnIndex("id"));
            user.number = cur.getString(cur.getColumnIndex("number"));
            user.nickname = cur.getString(cur.getColumnIndex("nickname"));
            user.avatar_url = cur.getString(cur.getColumnIndex("avatar_url"));
            user.province = cur.getString(cur.getColumnIndex("province"));
            user.city = cur.getString(cur.getColumnIndex("city"));
            user.express_address = cur.getString(cur.getColumnIndex("express_address"));
            user.address = cur.getString(cur.getColumnIndex("address"));
            user.name = cur.getString(cur.getColumnIndex("name"));
            user.identification = cur.getString(cur.getColumnIndex("identification"));
            user.birthday = cur.getString(cur.getColumnIndex("birthday"));
            user.gender = cur.getString(cur.getColumnIndex("gender"));
            user.qq = cur.getString(cur.getColumnIndex("qq"));
            user.job = cur.getString(cur.getColumnIndex("job"));
            user.credit_card = cur.getString(cur.getColumnIndex("credit_card"));
            user.id_image_url = cur.getString(cur.getColumnIndex("id_image_url"));
            user.id_image = cur.getString(cur.getColumnIndex("id_image"));
            user.id_image_back_url = cur.getString(cur.getColumnIndex("id_image_back_url"));
            user.id_image_back = cur.getString(cur.getColumnIndex("id_image_back"));
            user.number_service_password = cur.getString(cur.getColumnIndex("number_service_password"));
            user.bank_card = cur.getString(cur.getColumnIndex("bank_card"));
            user.bank_name = cur.getString(cur.getColumnIndex("bank_name"));
            user.credit_coin = cur.getInt(cur.getColumnIndex("credit_coin"));
            user.credit_score = cur.getInt(cur.getColumnIndex("credit_score"));
            user.credit_amount = cur.getInt(cur.getColumnIndex("credit_amount"));
            user.invite_code = cur.getString(cur.getColumnIndex("invite_code"));
            user.share_content = cur.getString(cur.getColumnIndex("share_content"));
            user.new_in = cur.getInt(cur.getColumnIndex("new_in")) == 0;
            user.new_register = cur.getInt(cur.getColumnIndex("new_register")) == 0;
            String reg_in = cur.getString(cur.getColumnIndex("registered_list"));
            if (!TextUtils.isEmpty(reg_in)) {
                // split drops the trailing empty piece, so "a,b," becomes ["a", "b"];
                // Arrays.asList gives a fixed-size list, so adding to or removing from
                // registered_list later throws UnsupportedOperationException.
                user.registered_list = Arrays.asList(reg_in.split(","));
            }
            // Each cursor is closed before the variable is pointed at the next query, so no cursor
            // from the earlier reads stays open.
            cur.close();

            // The nested tables are read only when a User row exists, and each bean stays null
            // when its table is empty.
            cur = database.rawQuery("Select * from Auth", null);
            if (cur.moveToNext()) {
                AuthBean authBean = new AuthBean();
                authBean.bank = cur.getInt(cur.getColumnIndex("bank"));
                authBean._id = cur.getString(cur.getColumnIndex("_id"));
                authBean.number = cur.getInt(cur.getColumnIndex("number"));
                authBean.profile = cur.getInt(cur.getColumnIndex("profile"));
                authBean.live = cur.getInt(cur.getColumnIndex("live"));
                authBean.name = cur.getString(cur.getColumnIndex("name"));
                authBean.identification = cur.getInt(cur.getColumnIndex("identification"));
                authBean.id_image = cur.getString(cur.getColumnIndex("id_image"));
                authBean.zhima = cur.getInt(cur.getColumnIndex("zhima"));
                authBean.id_image_in_hand = cur.getInt(cur.getColumnIndex("id_image_in_hand"));
                authBean.lock = cur.getInt(cur.getColumnIndex("lock"));
                user.auth = authBean;
            }
            cur.close();

            cur = database.rawQuery("Select * from Bank", null);
            if (cur.moveToNext()) {
                User.BankBean bankBean = new User.BankBean();
                bankBean.province = cur.getString(cur.getColumnIndex("province"));
                bankBean.bank = cur.getString(cur.getColumnIndex("bank"));
                bankBean.phone = cur.getString(cur.getColumnIndex("phone"));
                bankBean.city = cur.getString(cur.getColumnIndex("city"));
                bankBean.card = cur.getString(cur.getColumnIndex("card"));
                bankBean._id = cur.getString(cur.getColumnIndex("_id"));
                user.bank = bankBean;
            }
            cur.close();


            // Profile is read like the other tables: the first row only, its twenty text columns
            // copied into a User.ProfileBean.
            cur = database.rawQuery("Select * from Profile", null);
            if (cur.moveToNext()) {
                User.ProfileBean profileBean = new User.ProfileBean();
                profileBean.companyProvince = cur.getString(cur.getColumnIndex("companyProvince"));
                profileBean.salary = cur.getString(cur.getColumnIndex("salary"));
                profileBean.liveAddress = cur.getString(cur.getColumnIndex("liveAddress"));
                profileBean.companyPhone = cur.getString(cur.getColumnIndex("companyPhone"));
                profileBean.operationType = cur.getString(cur.getColumnIndex("operationType"));
                profileBean.degree = cur.getString(cur.getColumnIndex("degree"));
                profileBean.friendPhone = cur.getString(cur.getColumnIndex("friendPhone"));
                profileBean.marriage = cur.getString(cur.getColumnIndex("marriage"));
                profileBean.friendName = cur.getString(cur.getColumnIndex("friendName"));
                profileBean.kinPhone = cur.getString(cur.getColumnIndex("kinPhone"));
                profileBean.companyAddress = cur.getString(cur.getColumnIndex("companyAddress"));
                profileBean.kinShipname = cur.getString(cur.getColumnIndex("kinShipname"));
                profileBean.company = cur.getString(cur.getColumnIndex("company"));
                profileBean.qq = cur.getString(cur.getColumnIndex("qq"));
                profileBean.friend = cur.getString(cur.getColumnIndex("friend"));
                profileBean.companyCity = cur.getString(cur.getColumnIndex("companyCity"));
                profileBean.kinShip = cur.getString(cur.getColumnIndex("kinShip"));
                profileBean._id = cur.getString(cur.getColumnIndex("_id"));
                profileBean.liveCity = cur.getString(cur.getColumnIndex("liveCity"));
                profileBean.liveProvince = cur.getString(cur.getColumnIndex("liveProvince"));
                profileBean.friend = cur.getString(cur.getColumnIndex("friend"));
                user.profile = profileBean;
            }
            cur.close();

            cur = database.rawQuery("select * from CreditLevel", null);
            if (cur.moveToNext()) {
                // rank is the only integer column in CreditLevel; desc, level and limit come back
                // as strings.
                User.CreditLevelDataBean creditLevelBean = new User.CreditLevelDataBean();
                creditLevelBean.desc = cur.getString(cur.getColumnIndex("desc"));
                creditLevelBean.level = cur.getString(cur.getColumnIndex("level"));
                creditLevelBean.rank = cur.getInt(cur.getColumnIndex("rank"));
                creditLevelBean.limit = cur.getString(cur.getColumnIndex("limit_c"));
                user.credit_level_data = creditLevelBean;
            }
            cur.close();
        }
        cur.close();
        // The user is built fresh on each call, so changes to it are not stored until saveUser is
        // called with it.
        return user;
    }

}
