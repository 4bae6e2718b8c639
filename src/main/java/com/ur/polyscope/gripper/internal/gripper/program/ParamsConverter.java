/*
 * Moves gripper parameters from data models that use only unprefixed keys into the gripper data
 * model. Conversion happens only when no key starts with the GRIP or RELEASE prefix. Each
 * parameter defined in the gripper's parameter definition is read from the data model, stored
 * through the matching setter and removed. Afterwards payload use is switched off for both
 * operations.
 */
package com.ur.polyscope.gripper.internal.gripper.program;

import com.ur.polyscope.gripper.internal.gripper.params.GripForceParam;
import com.ur.polyscope.gripper.internal.gripper.params.GripVacuumParam;
import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.params.SpeedParam;
import com.ur.polyscope.gripper.internal.gripper.params.WidthParam;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Pressure;
import com.ur.urcap.api.domain.value.simple.Speed;

import java.util.Set;

public class ParamsConverter implements DataModelConverter{

    private final GripperDataModelImpl gripperDataModel;

    public ParamsConverter(GripperDataModelImpl gripperDataModel) {
        this.gripperDataModel = gripperDataModel;
    }

    @Override
    public void convertDataModel(DataModel dataModel) {
        // Models that already hold any operation-prefixed key are left untouched.
        if(!isParamsConversionRequired(dataModel)){
            return;
        }
        GripForceParam forceParamDefinition = gripperDataModel.getParamDef().getForceParamDefinition();
        if(forceParamDefinition != null){
            // A missing key yields null, which is passed on to the setter. The key is removed in
            // every case where the parameter is defined.
            Force force = dataModel.get("FORCE", (Force) null);
            gripperDataModel.setForce((com.ur.polyscope.valueobjects.Force) force);
            dataModel.remove("FORCE");
        }
        SpeedParam speedParamDefinition = gripperDataModel.getParamDef().getSpeedParamDefinition();
        if(speedParamDefinition != null){
            Speed speed = dataModel.get("SPEED", (Speed) null);
            gripperDataModel.setSpeed((com.ur.polyscope.valueobjects.Speed) speed);
            dataModel.remove("SPEED");
        }
        GripVacuumParam vacuumParamDefinition = gripperDataModel.getParamDef().getVacuumParamDefinition();
        if(vacuumParamDefinition != null){
            Pressure vacuum = dataModel.get("VACUUM", (Pressure) null) ;
            gripperDataModel.setVacuum((com.ur.polyscope.valueobjects.Pressure) vacuum);
            dataModel.remove("VACUUM");
        }
        WidthParam widthParamDefinition = gripperDataModel.getParamDef().getWidthParamDefinition();
        if(widthParamDefinition != null){
            Length length = dataModel.get("WIDTH", (Length) null);
            gripperDataModel.setWidth((com.ur.polyscope.valueobjects.Length) length);
            dataModel.remove("WIDTH");
        }

        // Writing these two keys also makes `isParamsConversionRequired` return false afterwards,
        // so a second call does nothing.
        dataModel.set(Operation.GRIP.name() + "." + "usePayload", false);
        dataModel.set(Operation.RELEASE.name() + "." + "usePayload", false);
    }

    /**
     * Returns true only when no key starts with `GRIP.` or `RELEASE.`. An empty data model gives
     * true. A model holding `GRIP.usePayload` gives false.
     */
    public boolean isParamsConversionRequired(DataModel dataModel){
        Set<String> keys = dataModel.getKeys();
        String gripKeyPrefix = Operation.GRIP.name() + ".";
        String releaseKeyPrefix = Operation.RELEASE.name() + ".";
        for(String key: keys){
            if(key.startsWith(gripKeyPrefix) || key.startsWith(releaseKeyPrefix)){
                return false;
            }
         }
        return true;
    }
}
