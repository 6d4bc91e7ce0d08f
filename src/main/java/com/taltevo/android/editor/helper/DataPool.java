/*
 * A registry of Data entries addressed by dotted keys. A one-segment key such as "a" names a
 * top-level DATA entry holding an EditNumberInput. A three-segment key "a.b.c" names DATA entry b
 * inside the SubData group c of the SUB_DATA entry a. Keys with two, four or more segments are
 * ignored by putData and getData. notifyChange passes a key on to every top-level entry.
 */
package com.taltevo.android.editor.helper;

import android.text.TextUtils;

import com.taltevo.android.editor.EditNumberInput;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DataPool {

    private Map<String,Data> mDataMap;

    public DataPool(){
        mDataMap=new HashMap<>();
    }


    //key format: a  or  a.b.c
    public void putData(String key, EditNumberInput input){
        if(TextUtils.isEmpty(key)){
            return;
        }

        // The dot must be escaped because split takes a regular expression.
        String[] keys=key.split("\\.");
        Data data;

        // For example, "price" creates or reuses the top-level entry price and replaces its input.
        if(keys.length==1){
            data=mDataMap.get(keys[0]);
            if(data==null){
                data=new Data(Data.DataType.DATA);
            }
            data.setEditNumberInput(input);
            mDataMap.put(keys[0], data);
        }else if(keys.length==3){
            data=mDataMap.get(keys[0]);
            if(data==null){
                data=new Data(Data.DataType.SUB_DATA);
            }
            // The container is stored before it is filled, so a newly created entry is not lost.
            mDataMap.put(keys[0], data);
            SubData subData=data.getSubData(keys[2]);
            if(subData==null){
                subData=new SubData();
            }
            subData.putData(keys[1], input);
            data.putSubData(keys[2], subData);
        }
    }

    //key format: a  or  a.b.c, optionally wrapped as $x...x
    public Data getData(String key){
        if(key==null){
            return null;
        }

        //wrapped key: drop the two-character prefix and the closing character
        if(key.startsWith("$")){
            // A key of length n keeps only characters 2 through n-2; for example, "$[price]"
            // becomes "price".
            key=key.substring(2,key.length()-1);
        }

        String[] keys=key.split("\\.");
        Data data=null;

        if(keys.length==1){
            data=mDataMap.get(keys[0]);
        }else if(keys.length==3){
            data=mDataMap.get(keys[0]);
            if(data==null){
                return null;
            }
            SubData subData=data.getSubData(keys[2]);
            if(subData!=null){
                // For three-segment keys, the inner DATA entry is returned, not the SUB_DATA
                // container.
                data=subData.getData(keys[1]);
            }else{
                return null;
            }
        }

        return data;

    }

    /**
     * A one-segment key removes the whole top-level entry. A three-segment key removes only the
     * inner data and leaves its group and container in place.
     */
    public Data removeData(String key){
        Data data=null;
        String[] keys=key.split("\\.");
        if(keys.length==1){
            data=mDataMap.remove(keys[0]);
        }else if(keys.length==3){
            data=mDataMap.get(keys[0]);
            SubData subData=data.getSubData(keys[2]);
            data=subData.removeData(keys[1]);
        }
        return data;
    }

    public void notifyChange(String key){
        Set<String> keySet=mDataMap.keySet();
        for(String s : keySet){
            Data data=mDataMap.get(s);
            if(data==null){
                continue;
            }
            data.notifyChange(key);
        }
    }

    /**
     * A one-segment key always yields 0. Otherwise a DATA entry counts as 1, and a SUB_DATA entry
     * yields its number of groups; for example, groups "0", "1" and "2" give 3.
     */
    public int getDataSize(String key){
        int size=0;
        String[] keys=key.split("\\.");
        if(keys.length>1){
            Data data=mDataMap.get(keys[0]);
            if(data!=null){
                if(data.getDataType().equals(Data.DataType.DATA)){
                    size=1;
                }else{
                    size=data.getSubDataMap().size();
                }
            }
        }
        return size;
    }

    //removes the sub data at position and shifts the following ones down by one
    public void removeData(String key,int position){
        Data data=mDataMap.get(key);
        if(data!=null){
            switch (data.getDataType()){
                case DATA:
                    break;
                case SUB_DATA:
                    break;
            }
            Map<String,SubData> subDataMap=data.getSubDataMap();
            subDataMap.remove(String.valueOf(position));
            while(true){
                position++;
                SubData subData=subDataMap.remove(String.valueOf(position));
                if(subData==null){
                    break;
                }
                subDataMap.put(String.valueOf(position-1),subData);
            }
        }


    }


}
